// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.downloader.h_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.downloader;

public class h_2 {
    public static void a(h_2 x, i_2 a, g_2 b) { }
}
