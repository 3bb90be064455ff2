// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.h2_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class h2_2 {
    public static void a(V1_2 x, N4 y) { }
    public static void a() { }
    public static void a(String a, java.util.Map<String, ?> b, boolean c, N4 d, L1_2 e) { }
}
