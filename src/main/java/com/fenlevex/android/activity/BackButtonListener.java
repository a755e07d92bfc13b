package com.fenlevex.android.activity;

/**
 * Gets the back key before the activity does.
 */
public interface BackButtonListener {

    /**
     * Returns true when the key was used up, so the activity does not handle it.
     */
    boolean onBackPressed();
}
