/*
 * Stand-in for Google Analytics v2's com.google.analytics.tracking.android.StandardExceptionParser
 * (analytics; not rebuilt here): describes an exception by the throwable and the thread's name.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable throwable) {
        return throwable + " (thread " + threadName + ")";
    }
}
