// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.N7).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class N7 {
    public static void a(N7 x, m7 y, android.view.View v) { }
    public static void a(N7 x, T7 a, android.view.ViewGroup b) { }
}
