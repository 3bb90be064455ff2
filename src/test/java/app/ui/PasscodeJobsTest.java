/*
 * Robolectric tests that drive the passcode lock through the real screens: settings rows open the
 * passcode screen, keypad clicks enter PINs, and activities built later in the same test check
 * that the stored PIN is asked for before the folder list appears. Every helper clicks views and
 * then idles the main looper, so that posted work (fragment transactions, title changes, toasts)
 * has run before anything is asserted. The PIN is saved by the passcode screen's save thread, so
 * the tests poll until the screen is gone. Starting, waiting and drawer animation come from
 * DrawerJobsTest's helpers.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class PasscodeJobsTest {
    /**
     * Indexed by digit value: KEYS[c - '0'] turns '7' into index 7 and so button7; any character
     * outside '0'..'9' gives an index outside 0..9 and throws.
     */
    private static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    /** Presses the keypad keys of pin on the passcode screen. */
    static void type(ActivityESMemo activity, String pin) {
        for (char c : pin.toCharArray()) {
            // performClick returns true only when a click listener ran, so a key with no handler
            // fails the test here.
            assertTrue(activity.findViewById(KEYS[c - '0']).performClick());
        }
        // One idle after the whole PIN lets the screen react to the completed entry before the
        // caller reads its title or toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null once no fragment tagged "PasswordFragment" is attached; waitSaved relies on
     * that.
     */
    static PasscodeFragment passcodeScreen(ActivityESMemo activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PasscodeFragment) activity.getSupportFragmentManager().findFragmentByTag("PasswordFragment");
    }

    /** Opens settings from the drawer's first menu row and taps the settings row tagged tag. */
    static void tapSetting(ActivityESMemo activity, MemoDrawerFragment drawer, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The drawer is opened only when settings are not already shown, so later calls in one
        // test reuse the open settings screen.
        if (fm.findFragmentByTag("PrefFragment") == null) {
            DrawerLayout layout = activity.findViewById(R.id.drawerLayout);
            layout.openDrawer(activity.findViewById(R.id.nav_view), false);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = drawer.getView().findViewById(R.id.data_list_view);
            // Clicks the first drawer entry whose type and menuAction are both 1; if none matches,
            // nothing is clicked and assertNotNull(settings) fails below.
            for (int i = 0; i < drawer.folders.size(); i++) {
                ListEntry entry = (ListEntry) drawer.folders.get(i);
                if (entry.type == 1 && entry.menuAction == 1) {
                    list.getAdapter().getView(i, null, list).findViewById(R.id.ll_label_group).performClick();
                    break;
                }
            }
            // The drawer's frames are run before the settings fragment is looked up.
            DrawerJobsTest.runDrawerFrames(layout);
        }
        SettingsFragment settings = (SettingsFragment) fm.findFragmentByTag("PrefFragment");
        assertNotNull(settings);
        // visibleItems index i is used as the adapter position, so the tag must belong to a
        // visible row; hidden or absent tags end in the AssertionError below.
        for (int i = 0; i < settings.visibleItems.size(); i++) {
            if (tag.equals(settings.visibleItems.get(i).tag)) {
                View row = settings.listView.getAdapter().getView(i, null, settings.listView);
                assertTrue(row.findViewById(R.id.ll_pref_generic).performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no setting " + tag);
    }

    /** Waits for the passcode screen's save thread to store the PIN and close the screen. */
    static void waitSaved(ActivityESMemo activity) throws InterruptedException {
        DrawerJobsTest.waitFor(() -> passcodeScreen(activity) == null);
    }

    static MemoDrawerFragment start(ActivityESMemo activity) throws InterruptedException {
        return DrawerJobsTest.startDrawer(activity);
    }

    @Test
    public void aPinSetInSettingsIsAskedOnTheNextStart() throws Exception {
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        MemoDrawerFragment drawer = start(activity);
        // A fresh Robolectric application starts with no PIN stored.
        assertFalse(PasscodeFragment.isPasswordSet(activity));
        tapSetting(activity, drawer, "Pass_Switch");
        PasscodeFragment screen = passcodeScreen(activity);
        assertNotNull(screen);
        assertEquals(activity.getString(R.string.passcode_input), screen.titleView.getText().toString());
        // The second entry differs: refused, the new PIN is asked again.
        type(activity, "1234");
        // Four key presses complete an entry: the title moves from asking for a PIN to asking for
        // its confirmation.
        assertEquals(activity.getString(R.string.passcode_confirm), screen.titleView.getText().toString());
        AppHelper.lastFetchTime = 0L; // the app shows these messages at most once in 2 s
        type(activity, "1235");
        assertEquals(activity.getString(R.string.msg_pass_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.passcode_input), screen.titleView.getText().toString());
        // A mismatched confirmation stores nothing.
        assertFalse(PasscodeFragment.isPasswordSet(activity));
        type(activity, "1234");
        type(activity, "1234");
        waitSaved(activity);
        assertTrue(PasscodeFragment.isPasswordSet(activity));

        // A new start asks for the PIN before any folder shows.
        ActivityESMemo next = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        // The lock screen is looked for only after the new activity has loaded its menu.
        DrawerJobsTest.waitFor(() -> next.menuLoaded);
        PasscodeFragment ask = passcodeScreen(next);
        assertNotNull(ask);
        assertEquals(1, ask.passMode);
        // The title is read through the activity's R.id.tv_title view rather than the fragment's
        // titleView field.
        assertEquals(next.getString(R.string.passcode_current), ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        AppHelper.lastFetchTime = 0L;
        type(next, "9999");
        assertEquals(next.getString(R.string.msg_pass_not_same), ShadowToast.getTextOfLatestToast());
        // After a wrong PIN the folder list fragment has not been added.
        assertNull(next.getSupportFragmentManager().findFragmentByTag("FrTPTMListFragment"));
        type(next, "1234");
        // The correct PIN lets the content frame end up holding the folder list fragment.
        DrawerJobsTest.waitFor(() -> {
            Fragment shown = next.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return shown != null && "FrTPTMListFragment".equals(shown.getTag());
        });
    }

    @Test
    public void aPinIsChangedAndCleared() throws Exception {
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        MemoDrawerFragment drawer = start(activity);
        tapSetting(activity, drawer, "Pass_Switch");
        type(activity, "1234");
        type(activity, "1234");
        waitSaved(activity);

        // Change: the current PIN first (a wrong one is refused), then the new one twice.
        tapSetting(activity, drawer, "Pass_Edit");
        PasscodeFragment screen = passcodeScreen(activity);
        // With a PIN stored, the edit row opens the screen on the request for the current PIN.
        assertEquals(activity.getString(R.string.passcode_current), screen.titleView.getText().toString());
        type(activity, "4321");
        // A wrong current PIN leaves the title unchanged; the right one on the next line moves on
        // to entering the new PIN twice.
        assertEquals(activity.getString(R.string.passcode_current), screen.titleView.getText().toString());
        type(activity, "1234");
        type(activity, "5678");
        type(activity, "5678");
        waitSaved(activity);
        assertTrue(PasscodeFragment.isPasswordSet(activity));
        ActivityESMemo next = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        DrawerJobsTest.waitFor(() -> next.menuLoaded);
        assertNotNull(passcodeScreen(next));
        type(next, "1234");
        // The old PIN no longer opens the app; the screen is still attached.
        assertNotNull(passcodeScreen(next));
        type(next, "5678");
        DrawerJobsTest.waitFor(() -> next.getSupportFragmentManager().findFragmentByTag("FrTPTMListFragment") != null);

        // Clear: the switch turns the lock off; the next start opens without asking.
        tapSetting(activity, drawer, "Pass_Switch");
        // Tapping the switch while a PIN is set turns the lock off without PIN entry and removes
        // the "EncryptMainPass" preference.
        assertFalse(PasscodeFragment.isPasswordSet(activity));
        assertFalse(PreferenceUtils.getPreferences(activity).contains("EncryptMainPass"));
        ActivityESMemo third = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        DrawerJobsTest.waitFor(() -> third.getSupportFragmentManager().findFragmentByTag("FrTPTMListFragment") != null);
        // The third start reaches the folder list with no passcode fragment attached.
        assertNull(passcodeScreen(third));
    }
}
