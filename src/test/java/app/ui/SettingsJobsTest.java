/*
 * Robolectric tests drive the main activity through its drawer into the settings screen, tap
 * preference rows and pick entries in choice dialogs. They then check the stored shared
 * preferences, the row summaries and the colors shown, including after a second activity is built
 * in the same test. Every action is followed by idle() or a waitFor poll, because results appear
 * only after queued main-thread work runs. start must come before openSettings. Dialogs are found
 * by scanning the fragment manager for AlertDialogFragment instances whose dismissed flag is
 * false.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs the tasks queued on the main looper so far, so clicks and posted updates take effect
     * before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times, 50 ms apart (about 10 seconds), running the main looper each round
     * so posted work and background threads can progress; the final assertTrue fails the test if
     * the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each call builds and fully sets up a separate activity and returns only once its menuLoaded
     * flag is true; preferences written by an earlier activity in the same test stay visible to
     * it.
     */
    static ActivityESMemo start() throws InterruptedException {
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        waitFor(() -> activity.menuLoaded);
        return activity;
    }

    /** Opens the drawer, taps its settings entry (menu action 1) and lets the drawer close. */
    static SettingsFragment openSettings(ActivityESMemo activity) throws InterruptedException {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        ListView list = activity.findViewById(R.id.data_list_view);
        ListAdapter adapter = list.getAdapter();
        // The loop scans every entry without breaking, so the last matching entry wins; -1 stays
        // when none matches, and the assert below fails.
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object entry = adapter.getItem(i);
            if (entry instanceof ListEntry && ((ListEntry) entry).type == 1 && ((ListEntry) entry).menuAction == 1) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // The click goes to the ll_label_group view inside a row built by the adapter, not through
        // the ListView's item click.
        adapter.getView(position, null, list).findViewById(R.id.ll_label_group).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        // Waits until the fragment tagged PrefFragment exists, is a SettingsFragment and is
        // resumed, so its list and items are ready to use.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PrefFragment") instanceof SettingsFragment
                && activity.getSupportFragmentManager().findFragmentByTag("PrefFragment").isResumed());
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("PrefFragment");
    }

    /** Taps the row with this tag on the settings screen now shown. */
    static void tapRow(SettingsFragment settings, String tag) {
        // Positions come from visibleItems, the same order the adapter builds rows from; the last
        // match wins.
        int position = -1;
        for (int i = 0; i < settings.visibleItems.size(); i++) {
            if (settings.visibleItems.get(i).tag.equals(tag)) {
                position = i;
            }
        }
        assertTrue("row " + tag + " shown", position >= 0);
        View row = settings.listView.getAdapter().getView(position, null, settings.listView);
        row.findViewById(R.id.ll_pref_generic).performClick();
        idle();
    }

    /**
     * Searches settings.items rather than visibleItems and returns the first row with the tag, or
     * null when there is none.
     */
    static PreferenceItem row(SettingsFragment settings, String tag) {
        for (PreferenceItem item : settings.items) {
            if (item.tag.equals(tag)) {
                return item;
            }
        }
        return null;
    }

    /** The dialog shown last. */
    static AlertDialogFragment dialog(ActivityESMemo activity) {
        // Fragments come in fragment-manager order, so the last undismissed dialog wins; returns
        // null when there is none.
        AlertDialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && !((AlertDialogFragment) f).dismissed) {
                last = (AlertDialogFragment) f;
            }
        }
        return last;
    }

    /** The shown dialog whose message is message (the one shown last when message is null). */
    static AlertDialogFragment dialogWith(ActivityESMemo activity, String message) {
        AlertDialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Also requires a resumed fragment; contentEquals compares the message against any
            // CharSequence, including styled text.
            if (f instanceof AlertDialogFragment && !((AlertDialogFragment) f).dismissed && f.isResumed()
                    && (message == null || message.contentEquals(((AlertDialogFragment) f).messageText))) {
                last = (AlertDialogFragment) f;
            }
        }
        return last;
    }

    /** Picks entry index of the choice dialog shown last. */
    static void pick(ActivityESMemo activity, int index) {
        AlertDialogFragment dlg = dialog(activity);
        assertNotNull(dlg);
        tapEntry(dlg, index);
    }

    /** Taps entry index of a dialog's list (each row has its own click listener). */
    static void tapEntry(AlertDialogFragment dlg, int index) {
        View row = dlg.listView.getAdapter().getView(index, null, dlg.listView);
        clickable(row).performClick();
        idle();
    }

    /**
     * Depth-first search: returns the view itself if it has a click listener, otherwise the first
     * such descendant in child order, or null when there is none.
     */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static SharedPreferences prefs(ActivityESMemo activity) {
        return PreferenceUtils.getPreferences(activity.getApplicationContext());
    }

    @Test
    public void themeAndFontSizeAreChosenInSettingsAndKeptAfterRestart() throws Exception {
        ActivityESMemo activity = start();
        SettingsFragment settings = openSettings(activity);
        assertEquals(activity.getString(R.string.title_setting), activity.getSupportActionBar().getTitle().toString());
        View header = settings.listView.getAdapter().getView(0, null, settings.listView);
        assertTrue(settings.visibleItems.get(0).isGroup && DrawerJobsTest.visibleInRow(header, R.id.tv_pref_group_title));
        // The background color is captured here so the theme change can be detected as a
        // difference, whatever the starting theme is.
        int before = ((ColorDrawable) settings.layout.getBackground()).getColor();
        tapRow(settings, "General_Theme");
        pick(activity, 11);
        // The choice is stored as a string; "0" is only the default read before anything is
        // written.
        waitFor(() -> "11".equals(prefs(activity).getString("esm_theme", "0")));
        // The fragment is looked up again by tag, and the rest of the test uses this reference
        // rather than settings.
        SettingsFragment shown = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("PrefFragment");
        waitFor(() -> before != ((ColorDrawable) shown.layout.getBackground()).getColor());
        assertEquals(AppHelper.getToolbarColor(11), ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());

        tapRow(shown, "General_Folder");
        // FO_FT_TMList is tapped on the page opened by General_Folder; entry 2 is then stored as
        // "2" and shown with the large label.
        tapRow(shown, "FO_FT_TMList");
        pick(activity, 2);
        waitFor(() -> "2".equals(prefs(activity).getString("FONT_TN", "1")));
        waitFor(() -> activity.getString(R.string.large).equals(row(shown, "FO_FT_TMList").summary));

        // A second activity in the same test reads the persisted values, so the toolbar color and
        // summaries must survive without the settings screen being open.
        ActivityESMemo again = start();
        assertEquals(AppHelper.getToolbarColor(11), ((ColorDrawable) again.findViewById(R.id.toolbar).getBackground()).getColor());
        SettingsFragment reopened = openSettings(again);
        // The theme row summary is the entry at the same index, 11, of the theme_values array.
        assertEquals(activity.getResources().getStringArray(R.array.theme_values)[11], row(reopened, "General_Theme").summary);
        assertEquals(again.getString(R.string.large), row(reopened, "FO_FT_TMList").summary);
        assertEquals(AppHelper.getTextColor(11), ((ColorDrawable) reopened.layout.getBackground()).getColor());
    }

    @Test
    public void choiceRowsAndSwitchesAreSavedAndReadBack() throws Exception {
        ActivityESMemo activity = start();
        SettingsFragment settings = openSettings(activity);
        // A switch row flips on the first tap: the preference becomes true and the row's
        // isSwitchOn follows.
        tapRow(settings, "General_OpenList");
        waitFor(() -> prefs(activity).getBoolean("OpenFolderWhenStart", false));
        waitFor(() -> row(settings, "General_OpenList").isSwitchOn);

        tapRow(settings, "General_Folder");
        tapRow(settings, "FO_TN_ConfirmSave");
        // In these lists the stored value is one more than the picked index: index 0 gives "1" for
        // chl_cfsav and chl_adpos, and index 2 gives "3" for bir_febtn.
        pick(activity, 0);
        waitFor(() -> "1".equals(prefs(activity).getString("chl_cfsav", "2")));
        tapRow(settings, "FO_CK_AddPos");
        pick(activity, 0);
        waitFor(() -> "1".equals(prefs(activity).getString("chl_adpos", "2")));
        tapRow(settings, "FO_BR_FEBTN");
        pick(activity, 2);
        waitFor(() -> "3".equals(prefs(activity).getString("bir_febtn", "1")));
        waitFor(() -> activity.getString(R.string.birthday_notification_options_2).equals(row(settings, "FO_BR_FEBTN").summary));
        assertEquals(activity.getString(R.string.setting_add_position_top), row(settings, "FO_CK_AddPos").summary);
    }

    @Test
    public void aboutShowsTheVersionAndItsLinkOpensTheWebPage() throws Exception {
        ActivityESMemo activity = start();
        SettingsFragment settings = openSettings(activity);
        tapRow(settings, "App_Info");
        // The About screen is a separate fragment tagged AboutFragment, and its view is used only
        // once it is resumed.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AboutFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("AboutFragment").isResumed());
        View about = activity.getSupportFragmentManager().findFragmentByTag("AboutFragment").getView();
        TextView version = about.findViewById(R.id.app_version);
        assertTrue(version.getText().toString().contains("1.0"));

        about.findViewById(R.id.privacy_policy).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment").isResumed());
        WebView web = activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment").getView().findViewById(R.id.web_view);
        // The privacy link only has to load some URL into the WebView of the WebViewFragment; the
        // address itself is not checked.
        assertNotNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void firstLaunchNoticeAndUpdateNotesShowOnce() throws Exception {
        ActivityESMemo first = start();
        // On a fresh install the first start shows a dialog titled app_information; the next start
        // shows none.
        AlertDialogFragment notice = dialog(first);
        assertNotNull(notice);
        assertEquals(first.getString(R.string.app_information), notice.titleText.toString());

        ActivityESMemo second = start();
        assertNull(dialog(second));

        // Raising the package's version code in Robolectric's package info makes the next start
        // show a dialog and store "2" as App_Version_Last; a start after that shows none again.
        shadowOf(second.getPackageManager()).getInternalMutablePackageInfo(second.getPackageName()).setLongVersionCode(2L);
        ActivityESMemo updated = start();
        assertNotNull(dialog(updated));
        assertEquals("2", prefs(updated).getString("App_Version_Last", ""));
        ActivityESMemo afterUpdate = start();
        assertNull(dialog(afterUpdate));
    }
}
