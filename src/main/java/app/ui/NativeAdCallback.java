/*
 * Serves both as the load listener for native ads and as the paid-event listener for native and
 * rewarded ads. A loaded ad is stored in AdState only while the owning activity is alive. It is
 * then given a kind 1 instance of this class, so its revenue events are logged through AppHelper.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {

    public final int kind;
    public final Context context;

    public NativeAdCallback(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Context context = this.context;
        // The context must be an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity) context;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            AdState.nativeAd = nativeAd;
            AdState.isLoading = false;
            AdState.isShown = false;
            AdState.loadedTime = System.currentTimeMillis();
            NativeAd currentNativeAd = AdState.nativeAd;
            if (currentNativeAd != null) {
                currentNativeAd.setOnPaidEventListener(new NativeAdCallback(context, 1));
            }
        } else {
            // No live activity can show the ad, so it is released and AdState keeps its previous
            // values.
            nativeAd.destroy();
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        switch (this.kind) {
            case 1: {
                // AdState.nativeAd is read when the event fires, so the response info comes from
                // whichever ad is held at that moment.
                NativeAd nativeAd = AdState.nativeAd;
                ResponseInfo info = null != nativeAd ? nativeAd.getResponseInfo() : null;
                AppHelper.logAdImpression(
                    this.context,
                    info,
                    "Native advanced",
                    adValue);
                return;
            }
            default: {
                // Any kind other than 1 logs against the ad held in RewardedAdHolder.
                RewardedAd rewardedAd = RewardedAdHolder.rewardedAd;
                ResponseInfo info = null != rewardedAd ? rewardedAd.getResponseInfo() : null;
                AppHelper.logAdImpression(
                    this.context,
                    info,
                    "Rewarded",
                    adValue);
                return;
            }
        }
    }
}
