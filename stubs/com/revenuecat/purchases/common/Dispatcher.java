// Stand-in for a RevenueCat SDK internal class, used only by the merged dispatchers (com.revenuecat.purchases.common.Dispatcher).
// Only the members those calls name; the library itself is not on the class path here.
package com.revenuecat.purchases.common;

public class Dispatcher {
    public static void b(Runnable x, Dispatcher y) { }
}
