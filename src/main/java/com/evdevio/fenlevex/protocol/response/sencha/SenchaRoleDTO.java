/*
 * Named role entry, set once through its only constructor.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaRoleDTO {
    public String name;

    public SenchaRoleDTO(String name) {
        this.name = name;
    }
}
