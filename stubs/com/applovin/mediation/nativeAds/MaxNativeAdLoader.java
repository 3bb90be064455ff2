// Stand-in for AppLovin MAX (com.applovin), not available here; ads load nothing (no fill):
// com.applovin.mediation.nativeAds.MaxNativeAdLoader.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.NoFill;

/**
 * loadAd ignores its view and only posts a no-fill failure, and destroy(MaxAd) does nothing, where
 * AppLovin MAX loads and frees ads.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        final MaxNativeAdListener l = listener;
        if (l != null && !destroyed) {
            NoFill.post(() -> l.onNativeAdLoadFailed(adUnitId, NoFill.error()));
        }
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
