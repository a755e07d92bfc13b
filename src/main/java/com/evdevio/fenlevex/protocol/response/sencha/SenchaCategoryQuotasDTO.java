/*
 * Six quota counts, filled either from an array or from six separate arguments in the same order.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaCategoryQuotasDTO {
    public int e;
    public int g;
    public int h;
    public int a;
    public int n;
    public int s;

    public SenchaCategoryQuotasDTO() {
    }

    /**
     * Reads positions 0 to 5 in the field order e, g, h, a, n, s. An array shorter than six throws
     * ArrayIndexOutOfBoundsException, and any extra entries are ignored.
     */
    public SenchaCategoryQuotasDTO(int[] quotas) {
        this.e = quotas[0];
        this.g = quotas[1];
        this.h = quotas[2];
        this.a = quotas[3];
        this.n = quotas[4];
        this.s = quotas[5];
    }

    public SenchaCategoryQuotasDTO(int eQuota, int gQuota, int hQuota, int aQuota, int nQuota, int sQuota) {
        this.e = eQuota;
        this.g = gQuota;
        this.h = hQuota;
        this.a = aQuota;
        this.n = nQuota;
        this.s = sQuota;
    }
}
