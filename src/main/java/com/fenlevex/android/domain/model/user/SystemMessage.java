/*
 * Holds a system message whose id, title and body are set once.
 */
package com.fenlevex.android.domain.model.user;

public class SystemMessage {

    public final long id;
    public final String title;
    public final String body;

    public SystemMessage(long id, String title, String body) {
        this.id = id;
        this.title = title;
        this.body = body;
    }
}
