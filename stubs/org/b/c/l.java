/*
 * Stand-in for Spring Android's MediaType under the obfuscated name that FenlevexClient_ calls:
 * c(..) parses a media type such as "application/json" (spring-android-rest-template 1.0.1).
 */
package org.b.c;

import org.springframework.http.MediaType;

public final class l {

    private l() {
    }

    public static MediaType c(String mediaType) {
        return MediaType.parseMediaType(mediaType);
    }
}
