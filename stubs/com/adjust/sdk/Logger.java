/*
 * Stand-in for the Adjust SDK 3.x's com.adjust.sdk.Logger (analytics; not rebuilt here). The
 * stand-in SDK logs nothing, so the level changes nothing.
 */
package com.adjust.sdk;

public class Logger {

    public void setLogLevel(LogLevel logLevel) {
    }

    public enum LogLevel {
        DEBUG,
        ERROR
    }
}
