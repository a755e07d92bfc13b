/*
 * Marker interface with no members, implemented by FillableDialogHandler.
 */
package com.fenlevex.android.activity.dialog;

public interface DialogController {}
