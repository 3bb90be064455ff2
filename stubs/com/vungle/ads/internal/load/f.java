// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.load.f).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.load;

public class f {
    public static void a(e_2 a, com.vungle.ads.internal.util.m_2 b, com.vungle.ads.internal.downloader.k_2 c, com.vungle.ads.internal.executor.e_2 d) { }
}
