/*
 * Stand-in for Spring Android's ResponseEntity under the obfuscated name that the REST client and
 * the request classes use. It holds what spring-android-rest-template 1.0.1's RestTemplate gave
 * back: b() is the body, c() whether there is one, d() the status as j.
 */
package org.b.c;

import org.springframework.http.ResponseEntity;

public class o<T> extends ResponseEntity<T> {

    public o(ResponseEntity<T> entity) {
        super(entity.getBody(), entity.getHeaders(), entity.getStatusCode());
    }

    public T b() {
        return getBody();
    }

    public boolean c() {
        return hasBody();
    }

    public j d() {
        return j.of(getStatusCode());
    }
}
