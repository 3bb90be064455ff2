/*
 * Handles Google Mobile Ads full-screen events. Mode 0 serves the interstitial held in AdState2:
 * when the ad is dismissed or fails to show, it resets every static field there (ad, flags,
 * timestamps, adapter name, listener). Any other mode drops RewardedAdHolder.rewardedAd on the
 * same two events. The showed event does nothing in either mode.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdCallback extends FullScreenContentCallback {
    public final int mode;

    public AdCallback(int i) {
        this.mode = i;
    }

    private final void dismissPlaceholder() {

    }

    private final void showPlaceholder() {

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0:
                // Full-screen ads are single-use, so a dismissed or failed interstitial is
                // forgotten, together with its load and show timestamps.
                AdState2.interstitialAd = null;
                AdState2.loading = false;
                AdState2.showing = false;
                AdState2.loadTimeMillis = 0;
                AdState2.showTimeMillis = 0;
                AdState2.adapterName = null;
                AdState2.listener = null;

                break;
            default:
                // The rewarded ad is released on dismissal as well, because it cannot be shown
                // again.
                RewardedAdHolder.rewardedAd = null;
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (mode) {
            case 0:
                AdState2.interstitialAd = null;
                AdState2.loading = false;
                AdState2.showing = false;
                AdState2.loadTimeMillis = 0;
                AdState2.showTimeMillis = 0;
                AdState2.adapterName = null;
                AdState2.listener = null;

                break;
            default:
                RewardedAdHolder.rewardedAd = null;
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
