// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.Q6).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class Q6 {
    public static void a(P1_2 x, Q6 y) { }
}
