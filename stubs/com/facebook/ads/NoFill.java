// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// helper of the stand-in: reports "no fill" to a listener on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void report(final AdListener listener, final Ad ad) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
    }
}
