/*
 * Adds no fields, constructors or methods to RequestDTO.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class CreateGamesRequestDTO extends RequestDTO {
}
