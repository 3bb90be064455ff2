// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.ui.e_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.ui;

public class e_2 {
    public static void b(e_2 x, android.webkit.WebView y) { }
}
