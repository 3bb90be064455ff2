// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.A7).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class A7 {
    public static void a(Object x, A7 y) { }
    public static void a(A7 x, int position, android.view.ViewGroup a, android.view.ViewGroup b, r7 c) { }
}
