package app.ui;

import app.tasks.CompositeCallback;
import app.wrapper.TaggedDelegate;

import com.braleria.esmemo.ActivityTextMemoEdit;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Writes the shared ad state kept in AdState2 statics.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ActivityTextMemoEdit activity;

    public InterstitialLoadCallback(ActivityTextMemoEdit edit) {
        this.activity = edit;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // On failure, the ad and its load time are cleared and loading is reset so a later load
        // can start. The listener's target must be an ActivityTextMemoEdit; it is flagged as
        // wanting an interstitial at finish (_wantShowIntertitialAdAtFinish).
        AdState2.interstitialAd = null;
        AdState2.loading = false;
        AdState2.loadTimeMillis = 0L;
        TaggedDelegate listener = AdState2.listener;
        if (listener != null) {
            ActivityTextMemoEdit target = (ActivityTextMemoEdit) listener.getTarget();
            target.set_wantShowIntertitialAdAtFinish(true);
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        ActivityTextMemoEdit activity = this.activity;
        // A finishing or destroyed activity drops the ad and only resets loading so a later load
        // can start.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            AdState2.interstitialAd = ad;
            AdState2.loading = false;
            AdState2.showing = false;
            // Records when the ad arrived.
            AdState2.loadTimeMillis = System.currentTimeMillis();
            InterstitialAd ad2 = AdState2.interstitialAd;
            if (ad2 != null) {
                ad2.setOnPaidEventListener(new CompositeCallback(activity, 19));
            }
            if (AdState2.listener != null) {
                InterstitialAd ad3 = AdState2.interstitialAd;
                if (ad3 != null) {
                    ResponseInfo responseInfo = ad3.getResponseInfo();
                    if (responseInfo != null) {
                        responseInfo.getLoadedAdapterResponseInfo();
                    }
                }
            }
        } else {
            AdState2.loading = false;
        }
    }
}
