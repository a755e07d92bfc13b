/*
 * Successful paged response of roles. The total is passed in by the caller, not taken from the
 * list.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.List;

public class SenchaRolesResponseDTO extends SenchaPagingResponseDTO {
    public List<SenchaRoleDTO> roles;

    public SenchaRolesResponseDTO(int total, List<SenchaRoleDTO> roles) {
        super(true, total);
        this.roles = roles;
    }
}
