/*
 * Holds resource metadata in rs; its only constructor passes true to ResponseDTO and leaves rs
 * null until it is assigned.
 */
package com.evdevio.fenlevex.protocol.response.meta;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class GetMetaDataResponseDTO extends ResponseDTO {

	// resources
	public List<ResourceMetaDataDTO> rs;
	
	public GetMetaDataResponseDTO() {
		super(true);
	}
	
}
