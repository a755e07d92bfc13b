/*
 * Pairs a public DNS name with a ResponseDTO; it does not extend ResponseDTO itself but holds one,
 * so any response subclass can be nested inside it.
 */
package com.evdevio.fenlevex.protocol.response.admin;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class InstanceResponseDTO {

	public String publicDnsName;
	public ResponseDTO response;
	
	public InstanceResponseDTO() {
		
	}
	
	public InstanceResponseDTO(String publicDnsName, ResponseDTO response) {
		this.publicDnsName = publicDnsName;
		this.response = response;
	}
}
