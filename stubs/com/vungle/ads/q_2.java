// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.q_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads;

public class q_2 {
    public static void a(q_2 x, l0_2 y) { }
}
