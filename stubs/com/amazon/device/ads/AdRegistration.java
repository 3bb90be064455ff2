// Stand-in (stubs/, first written by the dispatchers' helper; members added for AppHelper.initAds) for the
// Amazon APS SDK registration class (com.amazon.device.ads.AdRegistration). Only the members the callers name; the library itself is not on
// the class path here. It keeps the values it is given and loads nothing.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;
    private static String[] mraidVersions = new String[0];
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.AUTO_DETECT;
    private static boolean geoLocation = true;

    private final String appKey;
    private final Context context;

    private AdRegistration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration(appKey, context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions == null ? new String[0] : versions.clone();
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void useGeoLocation(boolean use) {
        geoLocation = use;
    }
}
