// Stand-in for the Pangle rewarded ad listener, used only by the merged dispatchers (com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener).
// Only the members those calls name; the library itself is not on the class path here.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdClicked();
    void onAdDismissed();
    void onAdShowed();
    void onUserEarnedReward(PAGRewardItem item);
    void onUserEarnedRewardFail(int code, String message);
}
