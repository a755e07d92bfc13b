/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.model.GraphUser (a Graph API profile;
 * not rebuilt here), with the members that callers read.
 */
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getName();

    String getFirstName();

    String getLastName();

    Object getProperty(String propertyName);

    GraphPlace getLocation();
}
