/*
 * Receives the outcome of a rewarded-ad load and keeps it in the shared
 * RewardedAdHolder.rewardedAd. In both outcomes the progress dialog held by the ActionCallback is
 * dismissed first. A failure clears the holder and shows a subscribe-failure dialog, while a
 * success attaches a paid-event listener and a full-screen content callback before going on.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import app.action.ActionCallback;
import app.tasks.CompositeCallback;

import com.PinkiePie;
import com.braleria.esmemo.R;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final ActionCallback callback;
    public final Context context;

    public RewardedAdCallback(ActionCallback actionCallback, Context context) {
        this.callback = actionCallback;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the shared slot also drops any ad stored by an earlier load.
        RewardedAdHolder.rewardedAd = null;
        ActionCallback actionCallback = this.callback;
        ((AlertMessage) actionCallback.progress).dismiss();
        // The failure dialog uses the ActionCallback's context, not this object's context field.
        final Context context = (Context) actionCallback.context;
        AlertDialogFragment dialog = AppHelper.createLightTheme(context);
        dialog.setTitle(R.string.d_option_subscribe_title);
        dialog.setMessage(R.string.d_option_subscribe_fail);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.showFromContext(context);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdHolder.rewardedAd = rewardedAd;
        rewardedAd.setOnPaidEventListener(new NativeAdCallback(this.context, 2));
        ActionCallback actionCallback = this.callback;
        ((AlertMessage) actionCallback.progress).dismiss();
        RewardedAd loadedAd = RewardedAdHolder.rewardedAd;
        if (loadedAd != null) {
            // actionCallback.context must be an Activity for this cast to succeed.
            Activity activity = (Activity) (Context) actionCallback.context;
            AppUtils appUtils = new AppUtils();
            loadedAd.setFullScreenContentCallback(new AdCallback(1));
            if (RewardedAdHolder.rewardedAd != null) {
                new CompositeCallback(appUtils, 20);
                PinkiePie.DianePie();
            }
        }
    }
}
