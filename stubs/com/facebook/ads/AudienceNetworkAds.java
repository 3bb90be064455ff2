// Stand-in for Facebook Audience Network (com.facebook.ads), not available here:
// com.facebook.ads.AudienceNetworkAds (SDK start). There is nothing to start; the state is kept in the process.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
