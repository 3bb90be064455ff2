// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.V9).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class V9 {
    public static void a(kotlin.jvm.functions.Function1 x, U9 y) { }
    public static void a(kotlin.jvm.functions.Function1 x, Y9 y) { }
}
