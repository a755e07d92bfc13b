/*
 * Stand-in for Spring Android's HttpHeaders under the obfuscated name that FenlevexClient_ uses:
 * a(..) sets the accepted media types, c(..) sets one header (spring-android-rest-template 1.0.1).
 */
package org.b.c;

import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

public class d extends HttpHeaders {

    public void a(List<MediaType> acceptableMediaTypes) {
        setAccept(acceptableMediaTypes);
    }

    public void c(String headerName, String headerValue) {
        set(headerName, headerValue);
    }
}
