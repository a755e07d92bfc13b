/*
 * Sort direction and property, filled by field assignment.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaSortDTO {
    public static final String ASCENDING = "ASC";
    public static final String DESCENDING = "DES";

    public String direction;
    public String property;

    public boolean isAscending() {
        // Exact, case-sensitive match: "ASC" gives true, while "DES" or "asc" gives false. A null
        // direction throws NullPointerException.
        return direction.equals(ASCENDING);
    }
}
