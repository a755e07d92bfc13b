/*
 * Stand-in for the Appboy SDK's Gender enum under an obfuscated name (analytics; not rebuilt
 * here), with the constant that callers use.
 */
package com.appboy.b;

public enum d {
    FEMALE
}
