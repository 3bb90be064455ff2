// Stand-in for a Google Mobile Ads mediation adapter internal, used only by the merged dispatchers (com.google.ads.mediation.vungle.VungleMediationAdapter).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.ads.mediation.vungle;

public class VungleMediationAdapter {
    public static Object getAdError(com.vungle.ads.l0_2 error) { return error; }
}
