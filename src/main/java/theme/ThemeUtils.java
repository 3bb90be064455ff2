package theme;

import android.app.Activity;
import android.view.View;

import app.ui.AppHelper;
import app.ui.AppUtils;

/**
 * Theme colours and styles of the stand-alone screens (premium offer, consent), taken from the
 * app's theme tables in AppHelper. theme is the index stored in "esm_theme" (11 = black theme).
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int getPrimaryColor(int theme) {
        return AppHelper.getPrimaryColor(theme);
    }

    public static int getSecondaryColor(int theme) {
        return AppHelper.getSecondaryColor(theme);
    }

    /** The activity style of the theme. */
    public static int getThemeResId(int theme) {
        return AppHelper.getThemeStyle(theme);
    }

    /** Primary (main = true) or secondary (main = false) text colour of the theme. */
    public static int getTextColor(int theme, boolean main) {
        return AppHelper.getAccentColor(theme, main);
    }

    public static int getDividerColor(int theme) {
        return AppHelper.isSpecialTheme(theme) ? 0xFF1D1D1D : AppHelper.accentColor(theme);
    }

    /**
     * Colours toolbar toolbarId and the status bar with the theme; the title and icons are white
     * when whiteIcons is set, else in the theme's text colour.
     */
    public static void applyToolbarTheme(Activity activity, int toolbarId, int theme, boolean whiteIcons) {
        View toolbar = activity.findViewById(toolbarId);
        if (toolbar != null) {
            toolbar.setBackgroundColor(AppHelper.getToolbarColor(theme));
        }
        AppUtils.tintToolbarIcons(activity, toolbarId,
                whiteIcons ? AppHelper.getWhiteColor(theme) : AppHelper.getContentColor(theme, true));
        activity.getWindow().setStatusBarColor(AppHelper.getDarkenedColor(theme));
    }

    public static android.content.SharedPreferences getPreferences(android.content.Context context) {
        return app.prefs.PreferenceUtils.getPreferences(context);
    }

    /** White, or black for the black theme (11). */
    public static int getBackgroundColor(int theme) {
        return AppHelper.getBackgroundColor(theme);
    }

    /** The "Ad" badge: the theme's primary colour with white text. */
    public static int getBadgeBackgroundColor(int theme) {
        return AppHelper.getPrimaryColor(theme);
    }

    public static int getBadgeTextColor(int theme) {
        return 0xFFFFFFFF;
    }

    /** The call-to-action button colour of the theme (white text). */
    public static int getButtonColor(int theme) {
        switch (theme) {
            case 1: return 0xFFEC407A;
            case 2: return 0xFF388E3C;
            case 3: return 0xFFC62828;
            case 4: return 0xFFAB47BC;
            case 5: return 0xFF303F9F;
            case 6: return 0xFF1976D2;
            case 7: return 0xFF0097A7;
            case 8: return 0xFF00796B;
            case 9: return 0xFFF4511E;
            case 10: return 0xFF5D4037;
            case 11: return 0xFF455A64;
            case 12: return 0xFFFDD835;
            case 13: return 0xFFCDDC39;
            case 14: return 0xFF616161;
            default: return 0xFF42586D;
        }
    }

    public static int getButtonTextColor(int theme) {
        return 0xFFFFFFFF;
    }
}
