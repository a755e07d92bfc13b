/*
 * Builds a device-token registration payload once, at construction, and sends it through the
 * client when executed; the server's reply is dropped, so the request yields no domain value.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.RegisterDeviceTokenRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class RegisterDeviceTokenRequest extends AbstractRequest<ResponseDTO, Void> {

    private final RegisterDeviceTokenRequestDTO tokenRequest;

    public RegisterDeviceTokenRequest(String deviceIdentity, boolean isDebug) {
        super(true);

        // The debug flag only picks the build type: true gives TEST_BUILD_TYPE, false gives
        // PROD_BUILD_TYPE.
        final String buildType;
        if (isDebug) {
            buildType = RegisterDeviceTokenRequestDTO.TEST_BUILD_TYPE;
        } else {
            buildType = RegisterDeviceTokenRequestDTO.PROD_BUILD_TYPE;
        }

        // The token kind is fixed to the GCM constant, whatever the flag says.
        this.tokenRequest = new RegisterDeviceTokenRequestDTO(deviceIdentity, RegisterDeviceTokenRequestDTO.GCM, buildType);
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(final FenlevexClient client) {
        return client.registerDeviceToken(tokenRequest);
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
