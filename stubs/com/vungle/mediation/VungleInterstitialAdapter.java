// Stand-in for a Google Mobile Ads mediation adapter internal, used only by the merged dispatchers (com.vungle.mediation.VungleInterstitialAdapter).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.mediation;

public class VungleInterstitialAdapter {
    public Listener listener;
    public static Listener k(VungleInterstitialAdapter adapter) { return adapter.listener; }

    public interface Listener {
        void onAdClicked(VungleInterstitialAdapter adapter);
        void onAdClosed(VungleInterstitialAdapter adapter);
        void onAdLeftApplication(VungleInterstitialAdapter adapter);
        void onAdOpened(VungleInterstitialAdapter adapter);
        void onAdFailedToLoad(VungleInterstitialAdapter adapter, Object error);
    }
}
