// Stand-in for AppLovin MAX (com.applovin), not available here; ads load nothing (no fill):
// com.applovin.mediation.ads.MaxAdView (banner).
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.NoFill;

/**
 * Never shows a banner: loadAd only posts a no-fill failure, where AppLovin MAX requests an ad.
 */
public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAdViewAdListener l = listener;
        if (l != null && !destroyed) {
            NoFill.post(() -> l.onAdLoadFailed(adUnitId, NoFill.error()));
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
