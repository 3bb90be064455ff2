// Stand-in for a RevenueCat SDK internal class, used only by the merged dispatchers (com.revenuecat.purchases.google.BillingWrapper).
// Only the members those calls name; the library itself is not on the class path here.
package com.revenuecat.purchases.google;

public class BillingWrapper {
    public static void c(billing.BillingOutcome x, BillingWrapper y) { }
    public static void f(kotlin.jvm.functions.Function1<?, ?> x, com.revenuecat.purchases.PurchasesError y) { }
}
