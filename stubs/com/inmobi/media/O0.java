// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.O0).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class O0 {
    public static void a(O0 x) { }
    public static void a(O0 x, android.app.ApplicationExitInfo y) { }
}
