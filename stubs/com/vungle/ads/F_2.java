// Stand-in for the Vungle SDK ad listener, used only by the merged dispatchers (com.vungle.ads.F_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads;

public interface F_2 {
    void onAdClicked(q_2 ad);
    void onAdEnd(q_2 ad);
    void onAdImpression(q_2 ad);
    void onAdLeftApplication(q_2 ad);
    void onAdLoaded(q_2 ad);
    void onAdStart(q_2 ad);
    void onAdFailedToLoad(q_2 ad, l0_2 error);
    void onAdFailedToPlay(q_2 ad, l0_2 error);
}
