// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.executor.e_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.executor;

public class e_2 {
    public static void a() { }
    public static void b() { }
    public static void c() { }
}
