// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.E0_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class E0_2 {
    public static void a(android.content.Context x, E0_2 y) { }
    public static void a(E0_2 x, org.json.JSONObject y) { }
    public static void a(E0_2 x, Xb y) { }
    public static void a(E0_2 x, kotlin.jvm.functions.Function0<?> a, kotlin.jvm.functions.Function1<?, ?> b) { }
}
