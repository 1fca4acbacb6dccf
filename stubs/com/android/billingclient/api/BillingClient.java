// Stand-in for Play Billing's BillingClient: a client with no store behind it. It answers unpaid:
// it holds no purchase and a purchase flow ends with the user cancelling. Every answer reaches
// its listener on the main thread.
//
// placeTestPurchase is for tests only: no app code, setting or default may call it. It is the
// only way a purchase gets into the client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class BillingClient {
    // Purchases held per application, so a test can place one before a screen builds its client,
    // and each new application (each test) starts with none.
    private static final Map<Context, List<Purchase>> HELD = new WeakHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> purchases;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        this.purchases = held(context);
    }

    private static List<Purchase> held(Context context) {
        Context app = context.getApplicationContext();
        List<Purchase> list = HELD.get(app);
        if (list == null) {
            list = new ArrayList<>();
            HELD.put(app, list);
        }
        return list;
    }

    /** For tests only: places an unacknowledged purchase of productId for the app of context. */
    public static Purchase placeTestPurchase(Context context, String productId) {
        Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
        held(context).add(purchase);
        return purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * This stub always connects with OK on the next main-looper pass and never calls
     * onBillingServiceDisconnected. Play Billing's setup can fail or drop.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers details for each product asked for. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener detailsListener) {
        // Every product asked for gets details, with the type copied unchecked. Play Billing
        // answers only for products the store knows.
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK),
                        new QueryProductDetailsResult(details));
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
                                    final PurchasesResponseListener purchasesListener) {
        // The product type in params is ignored, so every purchase held at call time is listed.
        final List<Purchase> owned = new ArrayList<>(purchases);
        post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
            }
        });
    }

    /** There is no purchase screen: a product already held is reported owned, else the user cancels. */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Returns nothing and ignores the activity, whereas Play Billing's launchBillingFlow
        // returns a BillingResult and shows a purchase screen.
        int code = BillingResponseCode.USER_CANCELED;
        for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(item.productDetails.productId)) {
                    code = BillingResponseCode.ITEM_ALREADY_OWNED;
                }
            }
        }
        final BillingResult result = new BillingResult(code);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, Collections.<Purchase>emptyList());
            }
        });
    }

    /** Marks the held purchase with the given token acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener ackListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        final BillingResult result = new BillingResult(code);
        post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** The stand-in never has pending purchases, so there is nothing to enable. */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 2;
        public static final int ITEM_NOT_OWNED = 3;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }
}
