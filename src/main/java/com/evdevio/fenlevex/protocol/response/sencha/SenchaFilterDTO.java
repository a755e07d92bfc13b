/*
 * Property and value pair with no constructor, so both start null until assigned.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaFilterDTO {
    public String property;
    public String value;
}
