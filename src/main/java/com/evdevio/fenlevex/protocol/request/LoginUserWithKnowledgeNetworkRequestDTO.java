/*
 * Request body for logging in with an access token. MEDIA names its vendor JSON media type.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB annotations let this class bind as an XML root element, with accessToken mapped to a child
 * element.
 */
@XmlRootElement
public class LoginUserWithKnowledgeNetworkRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.login.kn+json";

    @XmlElement
    public String accessToken;

    public LoginUserWithKnowledgeNetworkRequestDTO(String accessToken) {
        this.accessToken = accessToken;
    }

    public LoginUserWithKnowledgeNetworkRequestDTO(){}
}
