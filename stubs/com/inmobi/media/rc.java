// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.rc).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class rc {
    public static void a(rc x, Xb y) { }
    public static void a(rc x, com.inmobi.ads.AdMetaInfo y) { }
    public static void a(rc x, p1_2 y) { }
    public static void a(rc x, byte[] y) { }
    public static void a(rc x, String y) { }
    public static void a(E0_2 a, rc b, com.inmobi.ads.InMobiAdRequestStatus c) { }
}
