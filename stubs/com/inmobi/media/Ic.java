// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.Ic).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class Ic {
    public static void a(Ic x) { }
}
