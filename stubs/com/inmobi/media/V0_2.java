// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.V0_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class V0_2 {
    public static void a(android.content.Context x, V0_2 y) { }
}
