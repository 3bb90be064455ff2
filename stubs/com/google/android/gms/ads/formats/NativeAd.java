// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.formats.NativeAd (old native API; its Image type).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
