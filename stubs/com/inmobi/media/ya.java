// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.ya).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class ya {
    public static void a(ya x) { }
    public static void b(ya x) { }
    public static void a(ya x, String y) { }
}
