// Stand-in for RevenueCat's listener conversions (com.revenuecat.purchases.ListenerConversionsKt):
// lambda-style offerings and customer-info calls forwarded to the Purchases stand-in.
package com.revenuecat.purchases;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListenerConversionsKt {
    private ListenerConversionsKt() {
    }

    /**
     * Answered at once from a fixed catalogue and onError is never called; RevenueCat fetches
     * offerings remotely.
     */
    public static void getOfferingsWith(Purchases purchases,
                                        Function1<? super PurchasesError, Unit> onError,
                                        Function1<? super Offerings, Unit> onSuccess) {
        purchases.getOfferings(onError, onSuccess);
    }

    public static void getCustomerInfoWith(Purchases purchases,
                                           Function1<? super PurchasesError, Unit> onError,
                                           Function1<? super CustomerInfo, Unit> onSuccess) {
        purchases.getCustomerInfo(onError, onSuccess);
    }
}
