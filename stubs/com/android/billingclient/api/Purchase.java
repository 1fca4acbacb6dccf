// Stand-in for Play Billing's Purchase: a product held by the billing stand-in, with its token and
// whether it has been acknowledged. Only the billing stand-in creates one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final String purchaseToken;
    /**
     * Changed in place on acknowledgement, whereas a Play Billing Purchase never changes once
     * created.
     */
    boolean acknowledged;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
