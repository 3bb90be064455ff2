// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.P_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class P_2 {
    public static void b(d_2 x) { }
    public static void a(kotlin.jvm.functions.Function0 x) { }
}
