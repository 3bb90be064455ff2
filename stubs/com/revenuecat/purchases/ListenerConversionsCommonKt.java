// Stand-in for RevenueCat's listener conversions (com.revenuecat.purchases.ListenerConversionsCommonKt):
// lambda-style purchase and restore calls forwarded to the Purchases stand-in.
package com.revenuecat.purchases;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListenerConversionsCommonKt {
    private ListenerConversionsCommonKt() {
    }

    public static void purchaseWith(Purchases purchases, PurchaseParams params,
                                    Function2<? super PurchasesError, ? super Boolean, Unit> onError,
                                    Function2<? super StoreTransaction, ? super CustomerInfo, Unit> onSuccess) {
        purchases.purchase(params, onError, onSuccess);
    }

    /**
     * Restoring here only returns what setActiveEntitlementForTest stored; RevenueCat queries the
     * store's purchase history.
     */
    public static void restorePurchasesWith(Purchases purchases,
                                            Function1<? super PurchasesError, Unit> onError,
                                            Function1<? super CustomerInfo, Unit> onSuccess) {
        purchases.restorePurchases(onError, onSuccess);
    }
}
