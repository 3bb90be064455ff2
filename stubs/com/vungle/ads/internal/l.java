// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.l).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal;

public class l {
    public static void a(l x, com.vungle.ads.l0_2 y) { }
    public static void c(android.content.Context context, String appId, l initializer, app.ads.AdLoadCallback callback) { }
}
