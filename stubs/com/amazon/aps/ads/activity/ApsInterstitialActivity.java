// Stand-in for an Amazon APS SDK internal class, used only by the merged dispatchers (com.amazon.aps.ads.activity.ApsInterstitialActivity).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.aps.ads.activity;

public class ApsInterstitialActivity {
    public static void a(ApsInterstitialActivity x) { }
}
