/*
 * Validates and cleans account user names. A valid name is 2 to 20 ASCII letters, digits or
 * underscores, and filtering strips every other character and cuts the result to 20.
 */
package com.fenlevex.android.activity.create.helper;

import java.util.regex.Pattern;

/**
 * Helper methods to help with checking correctness of create account data
 */
public class CreateAccountHelper {
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[A-Za-z0-9_]{2,20}$");
    private static final Pattern USERNAME_INVALID_PATTERN = Pattern.compile("[^A-Za-z0-9_]+");

    public static boolean isUsernameValid(final String username) {
        return USERNAME_PATTERN.matcher(username).matches();
    }

    /**
     * For example "a b!c" becomes "abc". An empty result, or one shorter than 2, can still come
     * back and fails isUsernameValid.
     */
    public static String filterInvalidUserNameCharacters(final String username) {
        String result = USERNAME_INVALID_PATTERN.matcher(username).replaceAll("");
        if (result.length() > 20) {
            result = result.substring(0, 20);
        }
        return result;
    }
}
