/*
 * Answers with a single reserved flag, mapped as a JAXB XML element; the one-argument constructor
 * passes true to ResponseDTO, while the empty one leaves reserved false.
 */
package com.evdevio.fenlevex.protocol.response.kn;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import javax.xml.bind.annotation.XmlElement;

public class KnowledgeNetworkGetUsernameResponseDTO extends ResponseDTO {

	@XmlElement
	public boolean reserved;
	
	public KnowledgeNetworkGetUsernameResponseDTO() {
		
	}
	
	public KnowledgeNetworkGetUsernameResponseDTO(boolean reserved) {
		super(true);
		
		this.reserved = reserved;
	}
}
