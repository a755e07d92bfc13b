/*
 * The three outcome values that the Facebook tracking calls take as expectedResult.
 */
package com.fenlevex.android.analytics;

public enum FacebookResult {
    SUCCESS,
    CANCELLED,
    FAILED,
}
