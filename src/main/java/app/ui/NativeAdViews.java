/*
 * Keeps static caches of NativeAdView instances keyed by an int uid, and styles the texts and the
 * button shown in native ad cards. destroyViews and clearAll release cached views. clearAll walks
 * the keys of decodedValues, a one-entry map built at class load from AppHelper.tableD through
 * ByteTableDecoder and VideoCacheStore.decrypt. The remaining helpers apply the button background,
 * text size, link colour and line spacing.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.braleria.esmemo.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import video.cache.VideoCacheStore;

public abstract class NativeAdViews {
    public static final HashMap decodedValues;
    /**
     * Maps a uid to an ArrayList of NativeAdView; destroyViews casts each value to that type.
     */
    public static final HashMap viewCache;
    public static final HashMap cacheKeys;

    static {
        Pair[] pairs = new Pair[1];

        Integer key = 1;

        int[] table = AppHelper.tableD;

        VideoCacheStore cipher = new VideoCacheStore(3);
        String value = cipher.decrypt(null, new ByteTableDecoder().decode(3, table));

        pairs[0] = new Pair(
                key,
                value
        );

        decodedValues = MapsKt.hashMapOf(pairs);
        viewCache = new HashMap<>();
        cacheKeys = new HashMap<>();
    }

    public static void destroyViews(int uid) {
        HashMap hashMap = viewCache;
        // The int uid is boxed to Integer for the lookup, so it matches Integer keys; an absent
        // uid leaves both maps untouched.
        if (hashMap.get(uid) != null) {
            for (NativeAdView nadview : (ArrayList<NativeAdView>) hashMap.get(uid)) {
                if (nadview != null) {
                    nadview.destroy();
                }
            }
            hashMap.remove(Integer.valueOf(uid));
            cacheKeys.remove(Integer.valueOf(uid));
        }
    }

    public static void clearAll() {
        for (Number key : (Set<Number>) decodedValues.keySet()) {
            // Views are destroyed only for the keys of decodedValues; the two clears below then
            // empty both caches entirely.
            destroyViews(key.intValue());
        }
        viewCache.clear();
        cacheKeys.clear();
    }

    public static void applyButtonBackground(AppCompatTextView button, int uid) {
        int c = AppHelper.getBackgroundColor(uid);
        int d = AppHelper.backgroundColor(uid);
        // Pressed color: 90% of the first color blended with 10% of the second
        float red = (float) Color.red(c) * 0.9F + (float) Color.red(d) * 0.100000024F;
        float green = (float) Color.green(c) * 0.9F + (float) Color.green(d) * 0.100000024F;
        float blue = (float) Color.blue(c) * 0.9F + (float) Color.blue(d) * 0.100000024F;
        // Example: a first colour of rgb(200, 100, 0) and a second of rgb(0, 0, 250) give rgb(180,
        // 90, 25); the int casts drop the fractions.
        int pressedColor = Color.rgb((int) red, (int) green, (int) blue);
        GradientDrawable ripple = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{pressedColor, pressedColor});
        // Colour 0 has zero alpha, so the unpressed button is transparent.
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0, 0});
        StateListDrawable drawableL = new StateListDrawable();
        ripple.setGradientRadius(90.0F);
        normal.setGradientRadius(90.0F);
        ripple.setCornerRadius(0.0F);
        normal.setCornerRadius(0.0F);
        ripple.setStroke(0, 0);
        normal.setStroke(0, 0);
        drawableL.addState(new int[]{android.R.attr.state_pressed}, ripple);
        drawableL.addState(new int[]{android.R.attr.state_selected}, ripple);
        // A StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state, so the default entry must come last.
        drawableL.addState(new int[0], normal);
        button.setBackground(drawableL);
    }

    public static void applyTextSize(Fragment fragment, AppCompatTextView button) {
        float textSize = fragment.getResources().getDimensionPixelSize(R.dimen.ads_button_text_size);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size read from the dimension is
        // applied without being scaled again.
        button.setTextSize(0, textSize);
    }

    /** Links in a card text (the HTML title) take the theme's accent colour. */
    public static void applyThemeStyle(TextView view, int theme) {
        view.setLinkTextColor(AppHelper.getAccentColor(theme, true));
    }

    /** Card texts keep their line height: no extra font padding, no fallback line spacing. */
    public static void applyTextStyle(Context context, TextView view) {
        view.setIncludeFontPadding(false);
        // setFallbackLineSpacing exists only from API 28, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setFallbackLineSpacing(false);
        }
    }
}
