// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.AdListener (both the current and the old onAdFailedToLoad(int)).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    /** By default an error is also reported through the old int form. */
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
