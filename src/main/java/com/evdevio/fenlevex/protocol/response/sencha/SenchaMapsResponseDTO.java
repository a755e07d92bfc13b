/*
 * Successful paged response of maps. The total comes from the caller, not from the size of the
 * list.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.List;

public class SenchaMapsResponseDTO extends SenchaPagingResponseDTO {
    public List<SenchaMapDTO> maps;

    public SenchaMapsResponseDTO(int total, List<SenchaMapDTO> maps) {
        super(true, total);
        this.maps = maps;
    }
}
