// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.load.d_2$a).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.load;

public class d_2$a {
    public static void a(d_2 x, Throwable t, requests.RequestCall call) { }
    public static void b(d_2 x, requests.RequestCall call, com.vungle.ads.internal.network.d_2<?> response) { }
}
