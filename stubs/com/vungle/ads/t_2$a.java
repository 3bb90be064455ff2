// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.t_2$a).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads;

public class t_2$a {
    public static void b(t_2 x, l0_2 y) { }
}
