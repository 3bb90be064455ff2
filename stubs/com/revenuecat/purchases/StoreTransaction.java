// Stand-in for RevenueCat's StoreTransaction (com.revenuecat.purchases.models in the library): a finished purchase.
// The stand-in store never completes a purchase, so none is ever created.
package com.revenuecat.purchases;

public final class StoreTransaction {
    public final String productId;

    public StoreTransaction(String productId) {
        this.productId = productId;
    }
}
