// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.formats.NativeAdView
// (old native API base view). zza/zzbm are the SDK's internal names for "register the view of an asset" and
// "the view registered for an asset".
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeAdView extends FrameLayout {
    private final Map<String, View> assetViews = new HashMap<>();

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected final void zza(String assetName, View view) {
        assetViews.put(assetName, view);
    }

    protected final View zzbm(String assetName) {
        return assetViews.get(assetName);
    }
}
