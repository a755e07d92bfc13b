/*
 * Stand-in for the Adjust SDK 3.x's com.adjust.sdk.AdjustFactory (analytics; not rebuilt here):
 * hands out the one stand-in Logger.
 */
package com.adjust.sdk;

public class AdjustFactory {
    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }
}
