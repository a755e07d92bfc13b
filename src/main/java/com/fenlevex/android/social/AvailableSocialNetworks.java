/*
 * Lists the two networks a Friend can report, Facebook and Tango.
 */
package com.fenlevex.android.social;

public enum AvailableSocialNetworks {
    FACEBOOK,
    TANGO;
}
