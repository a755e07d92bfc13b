/*
 * Test response reporting two feature switches. The argument constructor marks the response
 * successful through super(true), while the empty one leaves success at its default false.
 */
package com.evdevio.fenlevex.protocol.response.test;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class FeatureSwitchesResponseDTO extends ResponseDTO {
	
	public boolean knowledgeNetworkUsers;
	public boolean createPhantomUsers;
	
	public FeatureSwitchesResponseDTO() {}
	
	public FeatureSwitchesResponseDTO(boolean knowledgeNetworkUsers, boolean createPhantomUsers) {
		super(true);
		this.knowledgeNetworkUsers = knowledgeNetworkUsers;
		this.createPhantomUsers = createPhantomUsers;
	}

}
