// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.m3_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class m3_2 {
    public static void M() { }
    public static void K() { }
    public static void O() { }
    public static void I() { }
}
