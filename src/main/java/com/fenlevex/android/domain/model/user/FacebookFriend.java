/*
 * Declares an empty type with no fields or behavior.
 */
package com.fenlevex.android.domain.model.user;

public class FacebookFriend {
}
