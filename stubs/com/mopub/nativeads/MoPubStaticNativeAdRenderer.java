// Stand-in for the MoPub SDK (com.mopub, discontinued), not available here; ads load nothing (no fill):
// com.mopub.nativeads.MoPubStaticNativeAdRenderer.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
