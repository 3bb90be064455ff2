// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.H5).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class H5 {
    public static void a(H5 x, m8 y) { }
}
