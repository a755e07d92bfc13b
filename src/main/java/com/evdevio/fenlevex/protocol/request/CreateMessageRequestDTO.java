/*
 * Request body with a string mtid and an Object array params. The constructor keeps the caller's
 * array itself, not a copy.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class CreateMessageRequestDTO extends RequestDTO {
    public String mtid;
    public Object[] params;

    public CreateMessageRequestDTO(String mtid, Object[] params) {
        this.mtid = mtid;
        this.params = params;
    }

    public CreateMessageRequestDTO(){}
}
