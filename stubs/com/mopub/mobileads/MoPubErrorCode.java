/*
 * Stand-in for MoPub's com.mopub.mobileads.MoPubErrorCode (ads; not rebuilt here): the one error
 * that the stand-in ads report, as there are no ads here.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
