// Stand-in for the MoPub SDK (com.mopub, discontinued), not available here; ads load nothing (no fill):
// com.mopub.nativeads.NativeAd. No instance is ever loaded here.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public abstract BaseNativeAd getBaseNativeAd();

    public abstract void setMoPubNativeEventListener(MoPubNativeEventListener listener);

    public abstract View createAdView(Context context, ViewGroup parent);

    public abstract void renderAdView(View view);

    public abstract void destroy();
}
