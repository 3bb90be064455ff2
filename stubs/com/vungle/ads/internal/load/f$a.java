// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.load.f$a).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.load;

public class f$a {
    public static void b(java.io.File a, java.io.File b, java.io.File c) { }
    public static void a(com.vungle.ads.internal.downloader.a_2 a, com.vungle.ads.internal.downloader.i_2 b, java.io.File c) { }
}
