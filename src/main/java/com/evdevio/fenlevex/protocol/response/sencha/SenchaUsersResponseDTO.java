/*
 * Successful paged response of users. The total comes from the caller rather than the size of the
 * list.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.List;

public class SenchaUsersResponseDTO extends SenchaPagingResponseDTO {
    public List<SenchaUserDTO> users;

    public SenchaUsersResponseDTO(int total, List<SenchaUserDTO> users) {
        super(true, total);
        this.users = users;
    }
}
