// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// com.facebook.ads.InterstitialAd.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfig.Builder<>();
    }

    public void loadAd(LoadConfig config) {
        if (!destroyed && config != null) {
            NoFill.report(config.listener, this);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing was loaded, so there is nothing to show. */
    public boolean show() {
        return false;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
