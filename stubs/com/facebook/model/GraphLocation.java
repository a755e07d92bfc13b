/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.model.GraphLocation (a Graph API
 * location; not rebuilt here), with the member that callers read.
 */
package com.facebook.model;

public interface GraphLocation {
    String getCity();
}
