/*
 * Request body holding a username and an environment name, each mapped as a JAXB XML element; it
 * extends RequestDTO, not ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response.kn;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import javax.xml.bind.annotation.XmlElement;

public class KnowledgeNetworkReserveUsernameRequestDTO extends RequestDTO {

	@XmlElement
	public String username;
	
	@XmlElement
	public String environmentName;
	
	public KnowledgeNetworkReserveUsernameRequestDTO() {
		
	}
	
	/**
	 * Neither constructor calls a RequestDTO constructor explicitly, so both run its no-argument
	 * constructor.
	 */
	public KnowledgeNetworkReserveUsernameRequestDTO(String username, String environmentName) {
		this.username = username;
		this.environmentName = environmentName;
	}
}
