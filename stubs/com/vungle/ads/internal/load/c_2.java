// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.load.c_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.load;

public class c_2 {

    public static class c {
        public static void a(java.io.File file, c self, com.vungle.ads.internal.downloader.i_2 request, c_2 owner) { }
        public static void b(c_2 owner, com.vungle.ads.internal.downloader.i_2 request) { }
    }
}
