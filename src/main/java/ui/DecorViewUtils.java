package ui;

import android.os.Build;
import android.view.View;

/**
 * Window decor settings shared by the stand-alone screens.
 */
public final class DecorViewUtils {
    private DecorViewUtils() {
    }

    /** Keeps autofill out of the screen: the decor view and all its children are excluded (API 26+). */
    public static void configureDecorView(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            decorView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
}
