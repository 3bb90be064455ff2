// Stand-in for a Google Mobile Ads mediation adapter internal, used only by the merged dispatchers (com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.ads.mediation.facebook.rtb;

public class FacebookRtbNativeAd {
    public Callback d;

    public interface Callback {
        void onVideoComplete();
    }
}
