// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// com.facebook.ads.NativeAdBase. Nothing ever loads, so the ad texts stay null.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private boolean destroyed;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig.Builder<NativeAdListener> buildLoadAdConfig() {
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

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public String getAdHeadline() { return null; }
    public String getAdBodyText() { return null; }
    public String getAdvertiserName() { return null; }
    public String getSponsoredTranslation() { return null; }
    public String getAdCallToAction() { return null; }

    public boolean hasCallToAction() {
        return false;
    }

    /**
     * Does nothing here, unlike the SDK, which detaches the views that registerViewForInteraction
     * registered.
     */
    public void unregisterView() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
