/*
 * Response type for a guest login that adds nothing to ResponseDTO.
 */
package com.fenlevex.android.server.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class GuestLoginUserResponseDTO extends ResponseDTO {
}
