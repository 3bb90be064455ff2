// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.S0_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class S0_2 {
    public static void a(R0 x, Object y) { }
}
