// Stand-in for a RevenueCat SDK internal class, used only by the merged dispatchers (com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher).
// Only the members those calls name; the library itself is not on the class path here.
package com.revenuecat.purchases.google.attribution;

public class GoogleDeviceIdentifiersFetcher {
    public static void a(GoogleDeviceIdentifiersFetcher x, android.app.Application app, kotlin.jvm.functions.Function1<?, ?> done) { }
}
