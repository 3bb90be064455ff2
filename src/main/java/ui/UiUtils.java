package ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import app.ui.AppUtils;
import kotlin.Pair;

/**
 * Screen helpers of the full-screen ad screen.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** (the screen's larger side in pixels, the display density). */
    public static Pair<Integer, Float> getScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Pair<>(Math.max(metrics.widthPixels, metrics.heightPixels), metrics.density);
    }

    public static float dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    /** main * weight + other * (1 - weight), opaque. */
    public static int blendColors(float weight, int main, int other) {
        return AppUtils.blendColors(weight, main, other);
    }
}
