/*
 * Stand-in for the Appboy SDK's IEventSubscriber under an obfuscated name (news feed; not rebuilt
 * here).
 */
package com.appboy.c;

public interface b_2<T> {
    void trigger(T event);
}
