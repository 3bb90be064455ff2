package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityGetPremium;
import com.braleria.esmemo.R;

import java.text.DateFormatSymbols;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;
import app.tasks.ActionTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import video.cache.VideoCacheStore;

/**
 * The app's static helper: text splitting and parsing, formatting, views, preferences, locale and
 * the main activity's screens. Its callers also name it StringUtil, CommonUtils, StringSplitter,
 * StringJoiner, UiUtils and TextHelper.
 */
public final class AppUtils {

    /** For the callers that reach the helper through an instance. */
    public static final AppUtils INSTANCE = new AppUtils();

    private static final Random RANDOM = new Random();

    public AppUtils() {
    }

    // ---------------------------------------------------------------- splitting and parsing

    /**
     * Splits at sep into exactly limit parts: the last part keeps the rest of the text, missing
     * parts are "". With trim each part is trimmed.
     */
    public static String[] split(String text, char sep, int limit, boolean trim) {
        return split(text, String.valueOf(sep), limit, trim);
    }

    public static String[] split(String text, String sep, int limit) {
        return split(text, sep, limit, false);
    }

    public static String[] split(String text, String sep, int limit, boolean trim) {
        String[] parts = new String[Math.max(limit, 0)];
        String rest = text == null ? "" : text;
        for (int i = 0; i < parts.length; i++) {
            int at = i == parts.length - 1 ? -1 : rest.indexOf(sep);
            if (at < 0) {
                parts[i] = rest;
                rest = "";
                for (int j = i + 1; j < parts.length; j++) {
                    parts[j] = "";
                }
                break;
            }
            parts[i] = rest.substring(0, at);
            rest = rest.substring(at + sep.length());
        }
        if (trim) {
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
        }
        return parts;
    }

    public static String[] splitLimit(String text, char sep, int limit, boolean trim) {
        return split(text, sep, limit, trim);
    }

    public static String[] splitLimited(String text, char sep, int limit, boolean trim) {
        return split(text, sep, limit, trim);
    }

    public static String[] splitParts(String text, char sep, int limit, boolean trim) {
        return split(text, sep, limit, trim);
    }

    public static String[] splitString(String text, char sep, int limit, boolean trim) {
        return split(text, sep, limit, trim);
    }

    public static String[] splitText(String text, char sep, int limit, boolean trim) {
        return split(text, sep, limit, trim);
    }

    public static String[] splitWithLimit(String text, char sep, int limit, boolean trim) {
        return split(text, sep, limit, trim);
    }

    /** Every part between the separators, each trimmed when trim is set. */
    public static List<String> splitToList(boolean trim, String text, char sep) {
        ArrayList<String> list = new ArrayList<>();
        String rest = text == null ? "" : text;
        int at;
        while ((at = rest.indexOf(sep)) >= 0) {
            String part = rest.substring(0, at);
            list.add(trim ? part.trim() : part);
            rest = rest.substring(at + 1);
        }
        list.add(trim ? rest.trim() : rest);
        return list;
    }

    public static int parseIntOrDefault(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(String text, int def) {
        return parseIntOrDefault(text, def);
    }

    public static int toInt(String text, int def) {
        return parseIntOrDefault(text, def);
    }

    public static int toIntOr(String text, int def) {
        return parseIntOrDefault(text, def);
    }

    public static long parseLongOrDefault(String text, long def) {
        if (text == null) {
            return def;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLongOrDefault(String text, long def) {
        return parseLongOrDefault(text, def);
    }

    public static long toLong(String text) {
        return parseLongOrDefault(text, 0L);
    }

    // ---------------------------------------------------------------- text

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isEmptyText(CharSequence text) {
        return isBlank(text);
    }

    public static String toText(String text) {
        return text == null ? "" : text;
    }

    /** Drops the combining marks (accents) of the text; Hangul syllables stay whole. */
    public static String removeAccents(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return Normalizer.normalize(decomposed.replaceAll("\\p{Mn}+", ""), Normalizer.Form.NFC);
    }

    /** value zero-padded to width digits in locale. */
    public static String padNumberLocale(Locale locale, int value, int width) {
        return String.format(locale, "%0" + Math.max(width, 1) + "d", value);
    }

    public static String formatNumber(Locale locale, int value, int minDigits) {
        return padNumberLocale(locale, value, minDigits);
    }

    public static String zeroPad(int value, int width) {
        return padNumberLocale(Locale.US, value, width);
    }

    /** "yyyyMMdd", which sorts as text in date order. */
    public static String dateSortKey(Locale locale, int year, int month, int day) {
        return padNumberLocale(locale, year, 4) + padNumberLocale(locale, month, 2) + padNumberLocale(locale, day, 2);
    }

    /** "yyyy-MM-dd". */
    public static String formatIsoDate(Locale locale, int year, int month, int day) {
        return padNumberLocale(locale, year, 4) + "-" + padNumberLocale(locale, month, 2) + "-" + padNumberLocale(locale, day, 2);
    }

    /** "yyyy. MM. dd (윤달|평달) 음력", the lunar date text of the birthday screen. */
    public static String formatLunarDate(int year, int month, int day, boolean leap) {
        return zeroPad(year, 4) + ". " + zeroPad(month, 2) + ". " + zeroPad(day, 2)
                + " (" + (leap ? "윤달" : "평달") + ") 음력";
    }

    /** hour and minute, two digits each, joined by sep. */
    public static String formatTime(int hour, int minute, String sep) {
        return zeroPad(hour, 2) + sep + zeroPad(minute, 2);
    }

    /** The calendar title: underlined and bold. */
    public static SpannableString formatTitle(String text) {
        return underlineBold(text);
    }

    public static SpannableString underlineBold(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannable.length(), 0);
        return spannable;
    }

    /** prefix + value + suffix, e.g. wrap(2, "%0", "d") gives "%02d". */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The parts one after another (app.text.StringJoiner.join). */
    public static String join(Object... parts) {
        return joinToBuilder(parts).toString();
    }

    public static StringBuilder joinToBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** The parts with sep between them: joinWith("_", "09", "05", "02") gives "09_05_02". */
    public static String joinWith(String sep, Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append(sep);
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /** text, a space and the word (strings.TextJoin.join). */
    public static String joinWord(String text, String word) {
        return text + " " + word;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String build(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    // ---------------------------------------------------------------- time, preferences, db

    /** True when at least minutes minutes have passed since last (milliseconds). */
    public static boolean isTimeElapsed(long last, long minutes) {
        return System.currentTimeMillis() - last >= minutes * 60_000L;
    }

    /** The string stored under key, or def when it is missing or not a string. */
    public static String getPrefString(String key, SharedPreferences prefs, String def) {
        if (prefs == null) {
            return def;
        }
        try {
            String value = prefs.getString(key, def);
            return value == null ? def : value;
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String prefString(String key, SharedPreferences prefs, String def) {
        return getPrefString(key, prefs, def);
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceUtils.getPreferences(context);
    }

    /** The text of column name in the cursor's row, "" when the column is missing or null. */
    public static String getStringColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index < 0) {
            return "";
        }
        String value = cursor.getString(index);
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- views

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public static void limitLength(EditText editText, int maxLength) {
        setMaxLength(editText, maxLength);
    }

    public static void applyLengthLimit(EditText editText, int maxLength) {
        setMaxLength(editText, maxLength);
    }

    public static void setSingleLineEllipsis(TextView view, TextUtils.TruncateAt truncateAt) {
        if (view != null) {
            view.setSingleLine(true);
            view.setEllipsize(truncateAt);
        }
    }

    /** Sets the text and puts the cursor at its end when the view is editable. */
    public static void setCursor(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        if (view instanceof EditText) {
            moveCursorToEnd((EditText) view);
        }
    }

    /** Hides the soft keyboard from each given field. */
    public static void hideKeyboard(Context context, View... views) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static float dpToPx(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return dp * resources.getDisplayMetrics().density;
    }

    public static float toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** main * weight + other * (1 - weight), channel by channel, opaque. */
    public static int blendColors(float weight, int main, int other) {
        float rest = 1.0f - weight;
        int r = (int) (Color.red(main) * weight + Color.red(other) * rest);
        int g = (int) (Color.green(main) * weight + Color.green(other) * rest);
        int b = (int) (Color.blue(main) * weight + Color.blue(other) * rest);
        return Color.rgb(r, g, b);
    }

    public static int blendColors(int main, int other, float weight) {
        return blendColors(weight, main, other);
    }

    public static int blendColors(int main, float weight, int other) {
        return blendColors(weight, main, other);
    }

    public static ScreenSize getWindowSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    // ---------------------------------------------------------------- locale and app

    /** The locale the app shows its texts in. */
    public static Locale appLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
        return locale != null ? locale : Locale.getDefault();
    }

    public static Locale getAppLocale(Context context) {
        return appLocale(context);
    }

    public static Locale getLocale(Context context) {
        return appLocale(context);
    }

    /** True for a left-to-right layout. */
    public static boolean isLtr(Context context) {
        return TextUtilsCompat.getLayoutDirectionFromLocale(appLocale(context)) == ViewCompat.LAYOUT_DIRECTION_LTR;
    }

    /** Short weekday names indexed 1 (Sunday) .. 7 (Saturday); index 0 is "". */
    public static String[] weekdayNames(Locale locale) {
        return new DateFormatSymbols(locale).getShortWeekdays();
    }

    public static String[] getWeekdayNames(Locale locale) {
        return weekdayNames(locale);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The build date the about screen shows, "yyyy-MM-dd" (AppHelper.tableL). */
    public static String getUpdateDate() {
        return new VideoCacheStore(3).decryptSafe(null, new ByteTableDecoder().decode(3, AppHelper.tableL));
    }

    public static String getUpdateNotes() {
        return "업데이트 : " + getUpdateDate();
    }

    /** Opens the app's store page, or its web page when no store app is there. */
    public static void launchAppRate(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /** Opens the premium (subscription) screen. */
    public static void loadOfferings(Context context, boolean show) {
        if (context == null || !show) {
            return;
        }
        Intent intent = new Intent(context, ActivityGetPremium.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- theme

    private static int themeOf(Context context) {
        SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        return parseIntOrDefault(getPrefString("esm_theme", prefs, "0"), 0);
    }

    /** Gives the activity the style of the theme kept in "esm_theme" (before setContentView). */
    public static void applyTheme(Activity activity, boolean noActionBar) {
        activity.setTheme(AppHelper.getThemeStyle(themeOf(activity)));
    }

    /** The background colour of the theme on view containerId of the activity. */
    public static void setBackgroundByTheme(Activity activity, int containerId) {
        if (activity == null) {
            return;
        }
        View view = activity.findViewById(containerId);
        if (view != null) {
            view.setBackgroundColor(AppHelper.getBackgroundColor(themeOf(activity)));
        }
    }

    /** Tints the navigation, overflow and menu icons of toolbar toolbarId. */
    public static void tintToolbarIcons(Activity activity, int toolbarId, int color) {
        View view = activity.findViewById(toolbarId);
        if (!(view instanceof Toolbar)) {
            return;
        }
        Toolbar toolbar = (Toolbar) view;
        Drawable navigation = toolbar.getNavigationIcon();
        if (navigation != null) {
            navigation.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            overflow.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
        toolbar.setTitleTextColor(color);
    }

    /** The status bar in the darker shade of the theme's toolbar colour. */
    public static void applyStatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(AppHelper.getDarkenedColor(themeOf(activity)));
    }

    // ---------------------------------------------------------------- the main activity's screens

    /** The drawer fragment (tag "MenuFragment"), or null. */
    public static MemoDrawerFragment findMenuFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
        return fragment instanceof MemoDrawerFragment ? (MemoDrawerFragment) fragment : null;
    }

    /**
     * Shows fragment in the content frame under tag, with args. The folder screens set themselves up
     * in onViewCreated by looking their views up in the activity; when the same screen (tag) was
     * shown, those lookups found the old one's views, so onShown sets the new one up again once the
     * old one is gone. Run after a first setup on its own views, it would build them twice.
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment, android.os.Bundle args, int animation,
                                    boolean addToBackStack, String tag, Function1 onShown) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.content_frame);
        boolean sameScreen = shown != null && tag.equals(shown.getTag());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        if (onShown != null && sameScreen) {
            fm.executePendingTransactions();
            onShown.invoke(fragment);
        }
    }

    /**
     * Opens folder folderId and waits for its list to be loaded: the folder's kind picks the screen
     * (ActionTask kind 4). Folder 0 means the last one opened ("Last_Folder"), else the first
     * folder in the drawer's order; with no folder at all, ActionTask adds the default one.
     */
    public static void runAndJoin(ActivityESMemo activity, long folderId) {
        if (activity == null) {
            return;
        }
        SharedPreferences prefs = PreferenceUtils.getPreferences(activity);
        long id = folderId;
        if (id == 0L && prefs != null) {
            try {
                id = prefs.getLong("Last_Folder", 0L);
            } catch (ClassCastException e) {
                id = 0L;
            }
        }
        int kind = 0;
        LocalDataStore store = new LocalDataStore(activity);
        store.open(0);
        try {
            if (id != 0L) {
                Cursor cursor = store.getFolderById(id);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        kind = parseIntOrDefault(getStringColumn(cursor, "f_kind"), 0);
                    }
                    cursor.close();
                }
            }
            if (kind < 1 || kind > 5) {
                id = 0L;
                kind = 0;
                Cursor cursor = store.getFolders();
                if (cursor != null) {
                    for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
                        int rowKind = parseIntOrDefault(getStringColumn(cursor, "f_kind"), 0);
                        if (rowKind >= 1 && rowKind <= 5) {
                            id = parseLongOrDefault(getStringColumn(cursor, "f_id"), 0L);
                            kind = rowKind;
                            break;
                        }
                    }
                    cursor.close();
                }
            }
        } finally {
            store.close();
        }
        Ref.LongRef idRef = new Ref.LongRef();
        idRef.element = id;
        Ref.BooleanRef addDefault = new Ref.BooleanRef();
        addDefault.element = true;
        Ref.IntRef kindRef = new Ref.IntRef();
        kindRef.element = kind;
        Thread thread = new Thread(new ActionTask(idRef, addDefault, activity, prefs, kindRef, 4));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }

    /** Shows menu screen menuId (900 about, 930 ...), with articleId for the memo screen. */
    public static void openMenuScreen(FragmentActivity activity, int menuId, long articleId) {
        if (!(activity instanceof ActivityESMemo)) {
            return;
        }
        ActivityESMemo main = (ActivityESMemo) activity;
        if (articleId != 0L) {
            if (main.launchArgs == null) {
                main.launchArgs = new android.os.Bundle();
            }
            main.launchArgs.putLong("DirectArticleID", articleId);
        }
        main.selectMenu(menuId);
    }

    /** Runs the action that waited (for the passcode screen); false when there was none. */
    public static boolean restoreStoppedWork(ActivityESMemo activity) {
        if (activity == null || !activity.actionPending) {
            return false;
        }
        activity.actionPending = false;
        activity.runPendingAction();
        return true;
    }

    /** Runs the drawer's settings entry once the drawer has closed: shows the settings screen ("PrefFragment"). */
    public static void startDrawerAction(FragmentActivity activity) {
        if (activity instanceof ActivityESMemo) {
            showFragment(activity, new SettingsFragment(), null, 0, true, "PrefFragment", null);
        }
    }

    /** Builds the open screen's view again (after a restore); with popAll the back stack is emptied first. */
    public static void refreshFragments(ActivityESMemo activity, boolean popAll) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (popAll) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment content = fm.findFragmentById(R.id.content_frame);
        if (content != null) {
            fm.beginTransaction().detach(content).attach(content).commitAllowingStateLoss();
        }
    }

    /** After a banner tap: the options menu (premium, ads) is built again. */
    public static void updateActivityState(Activity activity, boolean refreshMenu) {
        if (activity != null && refreshMenu) {
            activity.invalidateOptionsMenu();
        }
    }

    /** Searches the folder names for query and shows the matches in listener and label. */
    public static void runSearch(Context context, TextView label, SearchListener listener, String query) {
        if (listener != null) {
            listener.applyQuery(label, query);
        }
    }

    public static void loadAd(Context context, TextView label, SearchListener listener, String query) {
        runSearch(context, label, listener, query);
    }

    /** Redraws the list and shows the label (on the main thread). */
    public static void updateListView(TextView label, android.widget.BaseAdapter adapter, Object unused) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (label != null) {
            label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the character styles in spans (e.g. the highlight of a search) to the whole text
     * of view; format names the style set and is not read here. An instance method: its caller
     * reaches it through INSTANCE.
     */
    public void applyFormatting(TextView view, Object format, java.util.List<?> spans) {
        if (view == null || spans == null || spans.isEmpty()) {
            return;
        }
        SpannableString text = new SpannableString(view.getText());
        for (Object span : spans) {
            if (span instanceof android.text.style.CharacterStyle) {
                text.setSpan(span, 0, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(text);
    }

    /** Help: the web page screen. */
    public static void openHelp(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        showFragment(activity, new WebViewFragment(), null, 0, true, "WebViewFragment", null);
    }
}
