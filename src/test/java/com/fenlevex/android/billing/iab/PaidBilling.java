package com.fenlevex.android.billing.iab;

/**
 * Test code's only way to make the billing stand-in answer paid: while a signature is set, each
 * purchase flow ends paid and its purchase carries that signature. Null makes it unpaid again.
 */
public final class PaidBilling {

    private PaidBilling() {
    }

    public static void setPaidSignature(String signature) {
        IabHelper.paidSignature = signature;
    }
}
