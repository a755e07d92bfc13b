/*
 * Marker type for ad managers; it declares no methods.
 */
package com.fenlevex.android.ads;

public interface FenlevexAdsManager {
}
