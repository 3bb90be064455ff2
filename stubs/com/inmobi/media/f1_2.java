// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.f1_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class f1_2 {
    public static void b(String x) { }
    public static void b(k_2 x) { }
    public static void b(k_2 x, String y) { }
}
