// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.AdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
