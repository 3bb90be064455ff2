// Stand-in for Kakao AdFit (com.kakao.adfit), not available here; ads load nothing (no fill):
// com.kakao.adfit.ads.ba.BannerAdView.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.kakao.adfit.ads.AdError;
import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends RelativeLayout {
    private String clientId;
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** No ad is served here: a missing client id is reported as such, anything else as "no ad". */
    public void loadAd() {
        final AdListener l = adListener;
        if (l == null || destroyed) {
            return;
        }
        final AdError error = (clientId == null || clientId.trim().isEmpty()) ? AdError.UNKNOWN_CLIENT_ID : AdError.NO_AD;
        new Handler(Looper.getMainLooper()).post(() -> l.onAdFailed(error.getErrorCode()));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
