// Stand-in for an unidentified library holder: the pre-API-30 insets controller and the GMA Pangle reward item (invented name), used only by the merged dispatchers (app.common.RunnableScheduler).
// Only the members those calls name; the library itself is not on the class path here.
package app.common;

public class RunnableScheduler implements com.google.android.gms.ads.rewarded.RewardItem {
    private final Object source;
    public RunnableScheduler(android.view.View view) { this.source = view; }
    public RunnableScheduler(com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem item) { this.source = item; }
    public String getType() { return source instanceof com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem ? ((com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem) source).getRewardName() : ""; }
    public int getAmount() { return source instanceof com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem ? ((com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem) source).getRewardAmount() : 0; }
}
