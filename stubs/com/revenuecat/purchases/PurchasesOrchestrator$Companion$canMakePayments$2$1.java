// Stand-in for a RevenueCat SDK internal class, used only by the merged dispatchers (com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1).
// Only the members those calls name; the library itself is not on the class path here.
package com.revenuecat.purchases;

public class PurchasesOrchestrator$Companion$canMakePayments$2$1 {
    public static void a(java.util.concurrent.atomic.AtomicBoolean done, app.billing.PurchaseProduct product, com.revenuecat.purchases.interfaces.Callback<?> callback, app.billing.PurchaseContext context, java.util.List<?> list) { }
    public static void b(billing.PurchaseContext context, java.util.concurrent.atomic.AtomicBoolean done, com.revenuecat.purchases.interfaces.Callback<Boolean> callback) { }
}
