// Stand-in for the Pangle native ad listener, used only by the merged dispatchers (com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener).
// Only the members those calls name; the library itself is not on the class path here.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdInteractionListener {
    void onAdClicked();
    void onAdDismissed();
    void onAdShowed();
}
