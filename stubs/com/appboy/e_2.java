/*
 * Stand-in for the Appboy SDK's AppboyUser under an obfuscated name (analytics; not rebuilt here):
 * a user with the id it was made for (null for the anonymous one). Its attributes and events record
 * nothing.
 */
package com.appboy;

public class e_2 {
    private final String userId;

    e_2(String userId) {
        this.userId = userId;
    }

    /** getUserId */
    public String a() {
        return userId;
    }

    /** setEmail */
    public void a(String email) {
    }

    /** sets a string attribute */
    public void b(String value) {
    }

    /** logs a custom event */
    public void c(String event) {
    }

    /** sets a custom attribute */
    public void a(String key, int value) {
    }

    /** sets a custom attribute */
    public void a(String key, boolean value) {
    }

    /** setFacebookData */
    public void a(com.appboy.d.b.b_2 facebookUser) {
    }
}
