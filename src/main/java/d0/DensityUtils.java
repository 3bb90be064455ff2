package d0;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts a dimension in the given TypedValue unit (dp, sp ...) to pixels.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float toPx(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
