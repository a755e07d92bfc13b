/*
 * Username and password pair, filled by field assignment since no constructor is declared.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaLoginRequestDTO {
    public String password;
    public String username;
}
