package app.ui;

import app.wrapper.TaggedDelegate;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdState2 {
    public static String adapterName;
    public static boolean loading;
    public static boolean showing;
    public static InterstitialAd interstitialAd = null;
    public static long loadTimeMillis = 0;
    public static long showTimeMillis = 0;
    public static TaggedDelegate listener = null;

    /**
     * Ready only while an interstitial is loaded and younger than its age limit. The limit is 59
     * when the adapter name contains "Facebook", and 239 otherwise, in the units of
     * AppUtils.isTimeElapsed.
     */
    public static boolean checkReady() {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            ResponseInfo responseInfo = ad.getResponseInfo();
            String mediationAdapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
            if (mediationAdapterClassName == null) {
                mediationAdapterClassName = "";
            }
            if ((!mediationAdapterClassName.contains("Facebook") || !AppUtils.isTimeElapsed(loadTimeMillis, 59L)) && !AppUtils.isTimeElapsed(loadTimeMillis, 239L)) {
                return true;
            }
        }
        return false;
    }
}
