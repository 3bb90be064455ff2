// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.d_2$a).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal;

public class d_2$a {
    public static void e(d_2 x, com.vungle.ads.l0_2 y) { }
}
