/*
 * Request body registering a device token, holding the id, type and buildType strings. The static
 * strings give single-letter type codes and two build-type names.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class RegisterDeviceTokenRequestDTO extends RequestDTO {

    public static String APNS =  "I";
    public static String GCM =  "A";
    public static String EMAIL =  "E";
    public static String PROD_BUILD_TYPE = "prod";
    public static String TEST_BUILD_TYPE = "test";

    public String id;
    public String type;
    public String buildType;

    /**
     * Stores all three strings as given; nothing here checks that type or buildType matches one of
     * the static values.
     */
    public RegisterDeviceTokenRequestDTO(String id, String type, String buildType) {
        this.id = id;
        this.type = type;
        this.buildType = buildType;
    }

    public RegisterDeviceTokenRequestDTO(){
    }
}
