// Stand-in for Play Billing's ProductDetailsResponseListener: gets the answer to a product query.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
