// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.util.a_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.util;

public class a_2 {
    public static void b(android.content.Context x, a_2 y) { }
}
