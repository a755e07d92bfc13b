/*
 * Gathers InstanceResponseDTO entries into one list; only the list constructor passes true to
 * ResponseDTO, and the empty one leaves instances null.
 */
package com.evdevio.fenlevex.protocol.response.admin;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class ClusterResponseDTO extends ResponseDTO {

	public List<InstanceResponseDTO> instances;
	
	public ClusterResponseDTO() {
		
	}
	
	public ClusterResponseDTO(List<InstanceResponseDTO> instances) {
		super(true);
		
		this.instances = instances;
	}

}
