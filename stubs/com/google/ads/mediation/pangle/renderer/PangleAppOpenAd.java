// Stand-in for a Google Mobile Ads mediation adapter internal, used only by the merged dispatchers (com.google.ads.mediation.pangle.renderer.PangleAppOpenAd).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.ads.mediation.pangle.renderer;

public class PangleAppOpenAd {
    public Callback g;

    public interface Callback {
        void reportAdClicked();
        void onAdClosed();
        void onAdOpened();
        void reportAdImpression();
    }
}
