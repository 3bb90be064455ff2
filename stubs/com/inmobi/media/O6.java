// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.O6).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class O6 {
    public static void a(O6 x, android.view.View v) { }
}
