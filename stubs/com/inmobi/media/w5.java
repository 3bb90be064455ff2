// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.w5).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class w5 {
    public static void a(w5 x, s0_2 y) { }
    public static void a(w5 x, ya a, android.content.Context b) { }
}
