// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener (old custom-event API).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener extends CustomEventListener {
    void onAdLoaded();
}
