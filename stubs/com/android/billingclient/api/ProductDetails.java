// Stand-in for Play Billing's ProductDetails: the id and type of a product on sale.
package com.android.billingclient.api;

public class ProductDetails {
    /**
     * Fields only. Play Billing's ProductDetails exposes getProductId and getProductType.
     */
    final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
