/*
 * Profile data reduced to one display name string.
 */
package com.fenlevex.android.social.dto;

public interface Profile {
    public String getDisplayName();
}
