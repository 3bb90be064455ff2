/*
 * Holds native ad state in static fields shared across the process. NativeAdCallback fills
 * nativeAd, loadedTime and the flags when an ad arrives, and AdFailedListener clears them on
 * failure. isNativeAdReady judges whether the held ad is still young enough to show, using its
 * mediation adapter name and loadedTime. showAd is the entry point callers use when an ad could
 * appear. It ends every call by notifying closeListener, or by closing the activity task when
 * asked to exit, and then returns false.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.braleria.esmemo.AdUtilFullscreenActivity;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import app.prefs.PreferenceUtils;

public abstract class AdState {
    /**
     * NativeAdCallback replaces this on each successful load and AdFailedListener sets it to null;
     * while it is null, isNativeAdReady returns false.
     */
    public static NativeAd nativeAd = null;
    /**
     * NativeAdCallback resets this to false whenever it stores a new ad.
     */
    public static boolean isShown = false;

    // Preference key holding the time of the last shown ad
    public static String prefKey = null;
    public static long minInterval = 0L;

    /**
     * When this is set, showAd reports the outcome through the listener instead of finishing the
     * activity task.
     */
    public static AdEventListener closeListener = null;

    public static boolean isLoading = false;
    /**
     * Load time in milliseconds from System.currentTimeMillis, written by NativeAdCallback;
     * AdFailedListener resets it to 0.
     */
    public static long loadedTime = 0L;

    public static boolean isNativeAdReady() {
        NativeAd ad = nativeAd;
        boolean ready = false;
        if (ad != null) {
            ResponseInfo responseInfo = ad.getResponseInfo();
            String adapterClassName;
            // When the response info or the adapter name is missing, the name falls back to the
            // empty string, so such an ad is judged only by the general limit.
            if (responseInfo == null
                    || (adapterClassName = responseInfo.getMediationAdapterClassName()) == null) {
                adapterClassName = "";
            }

            // Facebook-mediated ads get a shorter age limit than the others
            if ((!adapterClassName.contains("Facebook") || !AppUtils.isTimeElapsed(loadedTime, 59L))
                    && !AppUtils.isTimeElapsed(loadedTime, 239L)) {
                // An ad is ready only if both checks pass. An adapter name containing that
                // substring must not be past 59 in isTimeElapsed's units, and every ad must not be
                // past 239.
                ready = true;
            }
        }
        return ready;
    }

    public static boolean showAd(Context context, boolean exitAfterShow) {
        boolean isSubscribed = PremiumManager.INSTANCE.subscribed;
        // Constant condition: the ad branch never runs
        if (1 == 0) {
            if (prefKey != null && prefKey.length() != 0) {
                long actualInterval = Math.max(3L, minInterval);

                SharedPreferences appPrefs = PreferenceUtils.getPreferences(context.getApplicationContext());
                String lastRequestStr = AppUtils.getPrefString(prefKey, appPrefs, "");
                long lastRequestTime = AppUtils.parseLongOrDefault(lastRequestStr, 0L);

                boolean elapsed = AppUtils.isTimeElapsed(lastRequestTime, actualInterval);

                if (elapsed) {
                    if (isNativeAdReady()) {
                        Intent intent = new Intent(context, AdUtilFullscreenActivity.class);
                        intent.addFlags(536870912);

                        if (prefKey != null && prefKey.length() != 0) {
                            PreferenceUtils.getPreferences(context.getApplicationContext()).edit()
                                    .putString(prefKey, String.valueOf(System.currentTimeMillis()))
                                    .apply();
                        }

                        if (exitAfterShow) {
                            if (!isShown) {
                                context.startActivity(intent);
                                isShown = true;
                                return true;
                            } else {
                                nativeAd = null;
                                if (context instanceof Activity) {
                                    ((Activity) context).finishAffinity();
                                }
                                return false;
                            }
                        } else {
                            if (!isShown) {
                                context.startActivity(intent);
                                isShown = true;
                                return true;
                            } else {
                                nativeAd = null;
                                if (closeListener != null) {
                                    closeListener.onAdDismissed();
                                }
                                return false;
                            }
                        }
                    }
                    return false;
                }
            }
        }

        // Every call reaches this step. If a listener is set, it is told the ad is done; otherwise
        // exitAfterShow closes the whole task, but only when context is an Activity.
        if (closeListener != null) {
            closeListener.onAdDismissed();
        } else if (exitAfterShow) {
            if (context instanceof Activity) {
                ((Activity) context).finishAffinity();
            }
        }
        return false;
    }
}
