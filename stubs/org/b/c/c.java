/*
 * Stand-in for Spring Android's HttpEntity under the obfuscated name that FenlevexClient_ builds
 * its requests with: headers alone, or a body with headers (spring-android-rest-template 1.0.1).
 */
package org.b.c;

import org.springframework.http.HttpEntity;

public class c extends HttpEntity<Object> {

    public c(d headers) {
        super(headers);
    }

    public c(Object body, d headers) {
        super(body, headers);
    }
}
