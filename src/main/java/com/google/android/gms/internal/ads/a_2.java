package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Not a Google Mobile Ads class: the app's own small text and display helpers, kept under the
 * package and name its callers use.
 */
public final class a_2 {
    private a_2() {
    }

    /** The length of the text without its leading and trailing blanks; 0 for null. */
    public static int f(CharSequence text) {
        return text == null ? 0 : text.toString().trim().length();
    }

    /** The locale the app's resources use, or null without a context. */
    public static Locale p(Context context, int unused) {
        if (context == null) {
            return null;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
    }

    /** value in the given TypedValue unit (1 = dp, 2 = sp) converted to pixels. */
    public static float b(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
