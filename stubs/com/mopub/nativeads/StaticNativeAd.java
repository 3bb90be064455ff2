// Stand-in for the MoPub SDK (com.mopub, discontinued), not available here; ads load nothing (no fill):
// com.mopub.nativeads.StaticNativeAd. No instance is ever loaded here.
package com.mopub.nativeads;

import android.view.View;

public abstract class StaticNativeAd extends BaseNativeAd {
    public abstract String getTitle();

    public abstract String getText();

    public abstract String getCallToAction();

    public abstract String getSponsored();

    public abstract Double getStarRating();

    public abstract String getIconImageUrl();

    public abstract String getPrivacyInformationIconImageUrl();

    public abstract String getPrivacyInformationIconClickThroughUrl();

    public abstract void handleClick(View view);
}
