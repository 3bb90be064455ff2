// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.yc).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class yc {
    public static void b(android.content.Context c) { }
    public static void d(android.content.Context c) { }
}
