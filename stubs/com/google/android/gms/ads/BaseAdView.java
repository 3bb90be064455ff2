// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.BaseAdView (a banner view; it loads nothing: every load ends in "no fill").
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    /**
     * Never shows an ad: with a listener and before destroy() it only gets a posted NO_FILL, where
     * the SDK requests one.
     */
    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener == null || destroyed) {
            return;
        }
        NoFill.post(() -> {
            if (!destroyed) {
                listener.onAdFailedToLoad(NoFill.error());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
