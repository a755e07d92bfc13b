/*
 * Request body naming one map by its long mpid, which stays 0 when the empty constructor is used.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class BuyGameMapRequestDTO extends RequestDTO {
    public long mpid;

    public BuyGameMapRequestDTO(long mpid) {
        this.mpid = mpid;
    }

    public BuyGameMapRequestDTO(){}
}
