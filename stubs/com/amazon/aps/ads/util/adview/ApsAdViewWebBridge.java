// Stand-in for an Amazon APS SDK internal class, used only by the merged dispatchers (com.amazon.aps.ads.util.adview.ApsAdViewWebBridge).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.aps.ads.util.adview;

public class ApsAdViewWebBridge {
    public static void a(ApsAdViewWebBridge x, String y) { }
}
