// Stand-in for the Pangle app-open ad listener, used only by the merged dispatchers (com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener).
// Only the members those calls name; the library itself is not on the class path here.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdClicked();
    void onAdDismissed();
    void onAdShowed();
}
