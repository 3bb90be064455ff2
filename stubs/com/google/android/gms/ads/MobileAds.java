// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.MobileAds. Initialisation completes with no mediation adapter
// ready (there is no ad network here), reported on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static InitializationStatus status;
    private static float appVolume = 1.0f;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        NoFill.post(() -> {
            InitializationStatus done = new InitializationStatus() {
                @Override
                public Map<String, AdapterStatus> getAdapterStatusMap() {
                    return Collections.emptyMap();
                }
            };
            status = done;
            if (listener != null) {
                listener.onInitializationComplete(done);
            }
        });
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
