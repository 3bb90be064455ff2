// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.q1_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class q1_2 {
    public static void a(q1_2 x) { }
    public static void a(q1_2 x, android.widget.RelativeLayout y) { }
}
