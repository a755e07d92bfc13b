/*
 * Carries one purchase record. The nine-argument constructor copies its arguments straight into
 * the public fields, so callers depend on argument order: for example, the name argument goes to n
 * and the delivery state goes to ds.
 */
package com.evdevio.fenlevex.protocol.response.purchase;

public class PurchaseDTO {
    /**
     * These type codes are package-private instance fields with fixed starting values, not static
     * constants, so every instance carries its own copy. Neither constructor reads or changes
     * them.
     */
    int COINZ_PACK_REAL_MONEY_PRODUCT_TYPE = 1;
    int FEATURE_REAL_MONEY_PRODUCT_TYPE = 2;

    int QUESTION_PACK_TYPE = 1001;
    int GAME_MAP_TYPE = 1002;
    int FIFTY_FIFTY_LIFELINE_TYPE = 1003;
    int EXTRA_TIME_LIFELINE_TYPE = 1004;

    public String id;
    public String pid;
    public String n;
    public long ts;
    public long buid;
    public String bun;
    public int t;
    public String i;
    public int ds;

    public PurchaseDTO() {
    }

    public PurchaseDTO(String id, String pid, String name, long timestamp, long buid, String bundleName, int type, String itemId, int deliveryState) {
        this.id = id;
        this.pid = pid;
        this.n = name;
        this.ts = timestamp;
        this.buid = buid;
        this.bun = bundleName;
        this.t = type;
        this.i = itemId;
        this.ds = deliveryState;
    }
}
