// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// com.facebook.ads.AdSettings.
package com.facebook.ads;

public final class AdSettings {
    private static boolean mixedAudience;
    private static String mediationService;

    private AdSettings() {
    }

    public static void setMixedAudience(boolean value) {
        mixedAudience = value;
    }

    public static boolean isMixedAudience() {
        return mixedAudience;
    }

    public static void setMediationService(String service) {
        mediationService = service;
    }

    public static String getMediationService() {
        return mediationService;
    }
}
