/*
 * Request body naming one question pack by its long qpid, which stays 0 when left unset.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class BuyQuestionPackRequestDTO extends RequestDTO {
    public long qpid;

    public BuyQuestionPackRequestDTO(long qpid) {
        this.qpid = qpid;
    }

    public BuyQuestionPackRequestDTO(){
    }
}
