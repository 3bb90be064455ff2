// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.m6).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class m6 {
    public static void a(m6 x, android.content.Context y) { }
    public static void a(m6 a, android.content.Context b, String c, f6 d) { }
}
