/*
 * Describes a game map, with its offer, version, status and picture URL passed straight through
 * the constructor without checks.
 */
package com.evdevio.fenlevex.protocol.response.structs;

/**
 * Basic game map data.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BasicGameMapDTO {

    // Static, so these status values belong to the class and are not part of any instance's state.
    public static final transient int FOR_SALE_STATUS = 0;
    public static final transient int OWNED_STATUS = 1;

    public long id;
    public String name;
    public String desc;
    public VirtualProductOfferDTO o;
    public int v;
    // The constructor stores status into s without checking it against FOR_SALE_STATUS or
    // OWNED_STATUS.
    public int s;
    public String pu;

    public BasicGameMapDTO() {
    }

    public BasicGameMapDTO(final long id,
                           final String name,
                           final String desc,
                           final VirtualProductOfferDTO offer,
                           final int version,
                           final int status,
                           final String pictureUrl) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.o = offer;
        this.v = version;
        this.s = status;
        this.pu = pictureUrl;
    }
}
