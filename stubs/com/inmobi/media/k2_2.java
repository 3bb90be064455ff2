// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.k2_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class k2_2 {
    public static void a(k2_2 x, android.view.ViewGroup y) { }
    public static void a(k2_2 x, android.view.View v) { }
}
