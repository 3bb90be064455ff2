// Stand-in for a RevenueCat SDK internal class, used only by the merged dispatchers (com.revenuecat.purchases.PostPendingTransactionsHelper).
// Only the members those calls name; the library itself is not on the class path here.
package com.revenuecat.purchases;

public class PostPendingTransactionsHelper {
    public static void a(PostPendingTransactionsHelper x, String a, boolean b, kotlin.jvm.functions.Function1<?, ?> c, kotlin.jvm.functions.Function1<?, ?> d) { }
}
