/*
 * Stand-in for Spring Android's HttpMethod under the obfuscated name that FenlevexClient_ passes to
 * org.b.e.a.l. Spring's enum is final, so l maps these to it by name.
 */
package org.b.c;

public enum g {
    GET, POST, PUT, DELETE
}
