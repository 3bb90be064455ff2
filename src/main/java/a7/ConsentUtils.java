package a7;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.braleria.esmemo.ActivityGetPremium;

import app.prefs.PreferenceUtils;
import app.ui.AppUtils;

/**
 * The app's own ad-consent bookkeeping: the choice made on the consent screen is kept in the
 * preference "ConsentAD" (PERSONALIZED or NON_PERSONALIZED; absent = UNKNOWN).
 */
public final class ConsentUtils {
    public static final String PREF_KEY = "ConsentAD";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String PERSONALIZED = "PERSONALIZED";
    public static final String NON_PERSONALIZED = "NON_PERSONALIZED";

    public ConsentUtils() {
    }

    /** The theme index stored in "esm_theme" (0 when missing or not a number). */
    public static int readMode(SharedPreferences prefs) {
        if (prefs == null) {
            return 0;
        }
        return AppUtils.parseIntOrDefault(AppUtils.getPrefString("esm_theme", prefs, "0"), 0);
    }

    /** The consent screen's buttons look like the premium screen's: themed, rounded, pressed state. */
    public static void styleButton(Activity activity, Button button, int theme) {
        ActivityGetPremium.Companion.applyButtonBackground(activity, button, theme);
    }

    public static String currentAdStatus(Context context) {
        String status = AppUtils.getPrefString(PREF_KEY, PreferenceUtils.getPreferences(context), UNKNOWN);
        return status == null || status.length() == 0 ? UNKNOWN : status;
    }

    /** Stores the user's choice: personalized ads accepted or declined. */
    public static void saveAdStatus(Context context, boolean personalized) {
        PreferenceUtils.getPreferences(context).edit()
                .putString(PREF_KEY, personalized ? PERSONALIZED : NON_PERSONALIZED)
                .apply();
    }
}
