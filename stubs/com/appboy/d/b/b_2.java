/*
 * Stand-in for the Appboy SDK's FacebookUser under an obfuscated name (analytics; not rebuilt
 * here): the profile handed to the user's Facebook data, which records nothing.
 */
package com.appboy.d.b;

import com.appboy.b.d;

import java.util.Collection;

public class b_2 {

    public b_2(String facebookId, String firstName, String lastName, String email, String bio,
            String cityName, d gender, int numberOfFriends, Collection<String> likes, String birthday) {
    }
}
