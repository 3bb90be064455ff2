// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.a2_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class a2_2 {
    public static void a(android.webkit.WebView x) { }
    public static void a(a2_2 loader, V1_2 listener, android.os.Handler handler, b2_2 config, android.webkit.WebView view) { }
}
