// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.v3_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class v3_2 {
    public static void b(android.view.WindowInsets x, android.content.Context y) { }
    public static void a(java.util.Map x, android.content.Context y) { }
    public static void a(Integer x, android.content.Context y) { }
}
