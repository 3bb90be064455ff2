// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// com.facebook.ads.AdView (banner).
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Ignores the ad size, and loadAd hands the listener to NoFill.report instead of requesting an ad
 * as Audience Network does.
 */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadConfig.Builder<>();
    }

    public void loadAd(LoadConfig config) {
        if (!destroyed && config != null) {
            NoFill.report(config.listener, this);
        }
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
        removeAllViews();
    }
}
