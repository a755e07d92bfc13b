/*
 * Pairs a token id with a type string; EMAIL, ANDROID and IOS are the type codes declared here,
 * but the constructor accepts any string.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class DeviceTokenDTO {

    public static final transient String EMAIL = "E";
    public static final transient String ANDROID = "A";
    public static final transient String IOS = "I";

    public String id;
    public String type;

    public DeviceTokenDTO() {
    }

    public DeviceTokenDTO(final String id, final String type) {
        this.id = id;
        this.type = type;
    }
}
