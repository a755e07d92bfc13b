/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.model.GraphPlace (a Graph API place;
 * not rebuilt here), with the member that callers read.
 */
package com.facebook.model;

public interface GraphPlace {
    GraphLocation getLocation();
}
