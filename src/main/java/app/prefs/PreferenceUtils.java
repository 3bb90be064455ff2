package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's preferences: the default SharedPreferences file of the application context, the same
 * file the legacy screens and receivers read through PreferenceManager.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** The default preferences, or null without a context. */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return PreferenceManager.getDefaultSharedPreferences(app != null ? app : context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences defaultPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        return getPreferences(context);
    }
}
