package common;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PreferenceUtils;

/**
 * Helpers of the MAX adapter.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceUtils.getPreferences(context);
    }

    /**
     * An ad unit may be requested when it is not blank and not in blocked (comma-separated ids).
     */
    public static boolean isAdUnitAllowed(String adUnitId, String blocked) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return false;
        }
        if (blocked != null) {
            for (String id : blocked.split(",")) {
                if (id.trim().equals(adUnitId.trim())) {
                    return false;
                }
            }
        }
        return true;
    }
}
