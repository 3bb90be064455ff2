// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.util.i_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.util;

public class i_2 {
    public static void b(String x, kotlin.jvm.functions.Function2<?, ?, ?> y) { }
    public static void a(String x, kotlin.jvm.functions.Function1<?, ?> y) { }
}
