// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.formats.MediaView (old native API).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
