/*
 * Pairs a UserDTO with a list of UserKnowledgeDomainScoreDTO entries; the two-argument constructor
 * passes true to ResponseDTO and stores both references, and the empty one leaves them null.
 */
package com.evdevio.fenlevex.protocol.response.knowledge;

import com.evdevio.fenlevex.protocol.response.structs.UserDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class UserKnowledgeProfileResponseDTO extends ResponseDTO {

	public UserDTO u;
	// domain scores
	public List<UserKnowledgeDomainScoreDTO> ss;

	public UserKnowledgeProfileResponseDTO() {
		
	}
	
	public UserKnowledgeProfileResponseDTO(UserDTO u, List<UserKnowledgeDomainScoreDTO> ss) {
		super(true);
		this.u = u;
		this.ss = ss;
	}
	
}
