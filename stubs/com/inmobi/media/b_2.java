// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.b_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class b_2 {
    public static void b(b_2 x) { }
}
