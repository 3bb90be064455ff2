/*
 * Holds one rewarded ad in a static field shared across the process.
 */
package app.ui;

import com.google.android.gms.ads.rewarded.RewardedAd;

public abstract class RewardedAdHolder {
    public static RewardedAd rewardedAd;
}
