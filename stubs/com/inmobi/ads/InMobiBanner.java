// Stand-in for the InMobi SDK banner ad class, used only by the merged dispatchers (com.inmobi.ads.InMobiBanner).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.ads;

public class InMobiBanner {
    public static void a(InMobiBanner x, kotlin.jvm.functions.Function0 y) { }
}
