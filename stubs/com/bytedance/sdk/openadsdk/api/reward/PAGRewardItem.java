// Stand-in for the Pangle reward item, used only by the merged dispatchers (com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem).
// Only the members those calls name; the library itself is not on the class path here.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
    public String name = "";
    public int amount;
    public String getRewardName() { return name; }
    public int getRewardAmount() { return amount; }
}
