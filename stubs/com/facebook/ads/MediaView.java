// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// com.facebook.ads.MediaView.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    private MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    // Internals that the merged dispatcher app.dispatch.TaskRunnable (kind 10) touches
    // (members the merged dispatchers call).
    public Object mAdComponentViewApi;
    public com.facebook.ads.internal.api.MediaViewApi mMediaViewApi;
    public com.facebook.ads.internal.api.AdViewConstructorParams mConstructorParams;

    public void attachAdComponentViewApi(Object api) {
        this.mAdComponentViewApi = api;
    }
}
