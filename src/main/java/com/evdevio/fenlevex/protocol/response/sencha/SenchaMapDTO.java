/*
 * Map record that receives its quotas as one SenchaCategoryQuotasDTO and spreads them into six
 * flat fields, alongside size, data, publication flag, order and offer.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaMapDTO {
    public long id;
    public String name;
    public String description;
    public int width;
    public int height;
    public String data;
    public boolean published;

    public int eQuota;
    public int gQuota;
    public int hQuota;
    public int aQuota;
    public int nQuota;
    public int sQuota;

    public int order;

    public SenchaVirtualProductOfferDTO offer;

    /**
     * The quotas argument must be non-null, or the reads below throw NullPointerException.
     */
    public SenchaMapDTO(long id, String name, String description, int width, int height, String data, boolean published, SenchaCategoryQuotasDTO quotas, int order, SenchaVirtualProductOfferDTO offer) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.width = width;
        this.height = height;
        this.data = data;
        this.published = published;
        // Each quota value is copied, so later changes to the quotas object do not reach this map.
        this.eQuota = quotas.e;
        this.gQuota = quotas.g;
        this.hQuota = quotas.h;
        this.aQuota = quotas.a;
        this.nQuota = quotas.n;
        this.sQuota = quotas.s;
        this.order = order;
        this.offer = offer;
    }
}
