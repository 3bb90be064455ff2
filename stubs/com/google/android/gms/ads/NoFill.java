// Stand-in for Google Mobile Ads (play-services-ads), not available here: helper of the stand-in that reports "no fill" on the main thread, as the SDK reports load results.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static LoadAdError error() {
        return LoadAdError.noFill();
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
