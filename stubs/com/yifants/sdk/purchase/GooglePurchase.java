// Stand-in for the outside billing SDK's purchase model, which can't be had here: order id, product
// and state of a Google Play purchase.
package com.yifants.sdk.purchase;

import com.android.billingclient.api.Purchase;

public class GooglePurchase {
    private final String orderId;
    private final String productId;
    private final int purchaseState;

    GooglePurchase(Purchase purchase) {
        orderId = purchase.getOrderId();
        productId = purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0);
        purchaseState = purchase.getPurchaseState();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
