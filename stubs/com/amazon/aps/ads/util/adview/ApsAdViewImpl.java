// Stand-in for an Amazon APS SDK internal class, used only by the merged dispatchers (com.amazon.aps.ads.util.adview.ApsAdViewImpl).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.aps.ads.util.adview;

public class ApsAdViewImpl {
    public static void f(ApsAdViewImpl x, String y) { }
    public static void d(ApsAdViewImpl x, String a, android.webkit.ValueCallback<?> b) { }
}
