/*
 * Drives the navigation drawer and the folder editor under Robolectric. Tests start the main
 * activity, wait until the drawer fragment lists its folder rows, and tap rows to switch the
 * content fragment. They also open ActivityFolderEdit from a drawer menu row and check that adds,
 * renames, deletes and reorders made there reach the drawer once the main activity is restarted.
 * waitFor, topDialog and runDrawerFrames advance the main looper by hand, because worker results
 * and the drawer's slide animation move only when the test idles it. The dialog helpers act on the
 * newest undismissed AlertDialogFragment, so their calls must follow the order in which dialogs
 * open.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityFolderEdit;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;

@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {
    /** Lets the worker threads and the main looper run until done holds (at most 10 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, idling the main looper each time; the final assert
        // fails the test if done never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the program and waits until the drawer lists its folders. */
    static MemoDrawerFragment startDrawer(ActivityESMemo activity) throws InterruptedException {
        // menuLoaded must be set before the drawer fragment can be found by its tag.
        waitFor(() -> activity.menuLoaded);
        MemoDrawerFragment drawer = (MemoDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
        assertNotNull(drawer);
        waitFor(() -> !folderNames(drawer).isEmpty());
        return drawer;
    }

    /**
     * Collects the texts of type-3 entries in list order; it returns an empty list while folders
     * is still null, which startDrawer's polling relies on.
     */
    static List<String> folderNames(MemoDrawerFragment drawer) {
        List<String> names = new ArrayList<>();
        if (drawer.folders != null) {
            for (Object o : drawer.folders) {
                ListEntry entry = (ListEntry) o;
                if (entry.type == 3) {
                    names.add(entry.text);
                }
            }
        }
        return names;
    }

    /** True when view id of row and each of its parents up to the row are visible. */
    static boolean visibleInRow(View row, int id) {
        // Walks from the found view up through its parents and stops before row, then checks row
        // itself last.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return row.getVisibility() == View.VISIBLE;
    }

    /** Opens the drawer and taps the row of the folder named name. */
    static void tapFolder(ActivityESMemo activity, MemoDrawerFragment drawer, String name) {
        DrawerLayout layout = activity.findViewById(R.id.drawerLayout);
        // Opens the drawer without animation, then idles so the list view is laid out before rows
        // are built.
        layout.openDrawer(activity.findViewById(R.id.nav_view), false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = drawer.getView().findViewById(R.id.data_list_view);
        for (int i = 0; i < drawer.folders.size(); i++) {
            ListEntry entry = (ListEntry) drawer.folders.get(i);
            if (entry.type == 3 && name.equals(entry.text)) {
                // Builds the row at the entry's own position; its label must be visible, and the
                // group layout must accept the click.
                View row = list.getAdapter().getView(i, null, list);
                assertTrue(visibleInRow(row, R.id.tv_label_group_tag_child));
                assertTrue(row.findViewById(R.id.ll_label_group).performClick());
                // Runs the drawer's animation frames after the tap before the caller waits for the
                // new screen.
                runDrawerFrames(layout);
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    /** Runs the drawer's slide animation frame by frame (Robolectric draws no frames itself). */
    static void runDrawerFrames(DrawerLayout layout) {
        // 60 steps of 16 ms, about one second, each followed by computeScroll so the drawer
        // advances its scroller.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            layout.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerListsTheSeededFoldersAndATapOpensTheFolderScreen() throws Exception {
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        MemoDrawerFragment drawer = startDrawer(activity);
        // The five seeded folders, in their stored order.
        assertEquals(Arrays.asList("메모", "체크리스트", "계좌", "생일·기념일", "사이트 로그인"), folderNames(drawer));
        // Each pair is a folder name and the tag of the fragment expected in the content frame
        // after tapping it.
        String[][] screens = {
                {"계좌", "FrTPAccountFragment"}, {"체크리스트", "FrTPCheckFragment"},
                {"사이트 로그인", "FrTPSiteIDFragment"}, {"메모", "FrTPTMListFragment"},
                {"생일·기념일", "FrTPBirthdayFragment"}};
        for (String[] screen : screens) {
            tapFolder(activity, drawer, screen[0]);
            waitFor(() -> {
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                return shown != null && screen[1].equals(shown.getTag());
            });
        }
    }

    @Test
    public void drawerMenuRowsReadInALightTheme() throws Exception {
        // Theme 3 is stored before the activity starts so the drawer is built with it.
        PreferenceUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("esm_theme", "3").commit();
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        MemoDrawerFragment drawer = startDrawer(activity);
        ListView list = drawer.getView().findViewById(R.id.data_list_view);
        int menuRows = 0;
        for (int i = 0; i < drawer.folders.size(); i++) {
            if (((ListEntry) drawer.folders.get(i)).type == 1) {
                View row = list.getAdapter().getView(i, null, list);
                // getCurrent takes the drawable for the row's current state; the cast expects a
                // solid colour.
                int background = ((ColorDrawable) row.findViewById(R.id.ll_label_group_item).getBackground().getCurrent()).getColor();
                int text = ((TextView) row.findViewById(R.id.tv_label_group_item_text)).getCurrentTextColor();
                // Text and background of each type-1 row need a contrast ratio of at least 3:1,
                // and exactly three such rows must exist.
                assertTrue(ColorUtils.calculateContrast(text, background) >= 3);
                menuRows++;
            }
        }
        assertEquals(3, menuRows);
    }

    /** Opens the folder editor from the drawer's menu row (action 3), as the drawer starts it. */
    static ActivityFolderEdit openEditor(ActivityController<ActivityESMemo> main, MemoDrawerFragment drawer) {
        ActivityESMemo activity = main.get();
        DrawerLayout layout = activity.findViewById(R.id.drawerLayout);
        layout.openDrawer(activity.findViewById(R.id.nav_view), false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = drawer.getView().findViewById(R.id.data_list_view);
        for (int i = 0; i < drawer.folders.size(); i++) {
            ListEntry entry = (ListEntry) drawer.folders.get(i);
            // The type-1 row with menuAction 3 is the one that starts the editor, as the intent
            // check below confirms.
            if (entry.type == 1 && entry.menuAction == 3) {
                View row = list.getAdapter().getView(i, null, list);
                assertTrue(row.findViewById(R.id.ll_label_group).performClick());
                runDrawerFrames(layout);
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(ActivityFolderEdit.class.getName(), started.getComponent().getClassName());
                // Pauses and stops the main activity as the editor covering it would, so a later
                // restart().resume() runs its return path.
                main.pause().stop();
                // Builds the editor from the exact intent the drawer sent.
                return Robolectric.buildActivity(ActivityFolderEdit.class, started).setup().get();
            }
        }
        throw new AssertionError("no editor row");
    }

    /** The newest dialog still shown by activity. */
    static AlertDialogFragment topDialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Scans fragments in order and keeps the last one that is added and not dismissed as the
        // newest dialog.
        AlertDialogFragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && f.isAdded() && !((AlertDialogFragment) f).dismissed) {
                top = (AlertDialogFragment) f;
            }
        }
        assertNotNull(top);
        return top;
    }

    /** Picks the entry with the given id in the option list of the newest dialog. */
    static void pickEntry(FragmentActivity activity, String id) {
        AlertDialogFragment dialog = topDialog(activity);
        for (int i = 0; i < dialog.listAdapter.getCount(); i++) {
            if (id.equals(((MenuItem2) dialog.listAdapter.getItem(i)).id)) {
                // A null view is passed, and i serves as both position and id.
                dialog.listView.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + id);
    }

    /** Types name into the name field of the newest dialog and presses OK. */
    static void enterName(FragmentActivity activity, String name) throws InterruptedException {
        AlertDialogFragment dialog = topDialog(activity);
        EditText input = dialog.getView().findViewById(R.id.folder_name_input);
        input.setText(name);
        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A name is stored on a worker thread, whose follow-up closes the dialog.
        waitFor(() -> name.trim().isEmpty() || dialog.dismissed);
    }

    static int rowOf(ActivityFolderEdit editor, String label) {
        for (int i = 0; i < editor.items.size(); i++) {
            // String.valueOf turns any CharSequence label, or null, into a comparable string.
            if (label.equals(String.valueOf(((FolderItem) editor.items.get(i)).label))) {
                return i;
            }
        }
        return -1;
    }

    /** Long-presses the editor's row labelled label. */
    static void longPress(ActivityFolderEdit editor, String label) {
        View row = editor.folderAdapter.getView(rowOf(editor, label), null, editor.listView);
        row.findViewById(R.id.ll_folder_item).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> labels(ActivityFolderEdit editor) {
        List<String> names = new ArrayList<>();
        for (Object o : editor.items) {
            names.add(String.valueOf(((FolderItem) o).label));
        }
        return names;
    }

    @Test
    public void folderEditorAddsRenamesAndDeletesFoldersAndRefusesAnEmptyName() throws Exception {
        ActivityController<ActivityESMemo> main = Robolectric.buildActivity(ActivityESMemo.class).setup();
        MemoDrawerFragment drawer = startDrawer(main.get());
        ActivityFolderEdit editor = openEditor(main, drawer);
        // The editor starts with the same five seeded folders as the drawer.
        assertEquals(Arrays.asList("메모", "체크리스트", "계좌", "생일·기념일", "사이트 로그인"), labels(editor));

        // Add a check-list folder: an empty name is refused and the dialog stays.
        shadowOf(editor).clickMenuItem(R.id.menu_folder_add);
        // CHECK picks the kind of the new folder, which the row later reports as kind 2.
        pickEntry(editor, "CHECK");
        AlertDialogFragment nameDialog = topDialog(editor);
        // For a blank name enterName's wait succeeds at once, so the count stays 5 and the same
        // dialog stays on top.
        enterName(editor, "   ");
        assertEquals(5, editor.items.size());
        assertTrue(topDialog(editor) == nameDialog);
        enterName(editor, "장보기");
        // The new folder is appended as the sixth row.
        assertEquals(6, rowOf(editor, "장보기") + 1);
        assertEquals(2, ((FolderItem) editor.items.get(rowOf(editor, "장보기"))).kind);

        // Rename it.
        longPress(editor, "장보기");
        pickEntry(editor, "FD_EDIT");
        enterName(editor, "마트");
        assertEquals(-1, rowOf(editor, "장보기"));
        assertTrue(rowOf(editor, "마트") >= 0);

        // Delete the seeded account folder together with its accounts.
        long accounts = ((FolderItem) editor.items.get(rowOf(editor, "계좌"))).id;
        LocalDataStore store = new LocalDataStore(editor);
        store.open(0);
        // Before the delete the seeded account folder holds at least one account.
        Cursor before = store.getAccountsInFolder(accounts);
        assertTrue(before.getCount() > 0);
        before.close();
        longPress(editor, "계좌");
        pickEntry(editor, "FD_DELETE");
        topDialog(editor).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The deleted folder disappears and the rest keep their order, with the renamed folder
        // last.
        assertEquals(Arrays.asList("메모", "체크리스트", "생일·기념일", "사이트 로그인", "마트"), labels(editor));
        Cursor after = store.getAccountsInFolder(accounts);
        assertEquals(0, after.getCount());
        after.close();
        store.close();

        // The drawer shows the new list once the main screen is back.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertTrue(editor.isFinishing());
        main.restart().resume();
        waitFor(() -> folderNames(drawer).equals(Arrays.asList("메모", "체크리스트", "생일·기념일", "사이트 로그인", "마트")));
    }

    @Test
    public void folderEditorStoresANewOrder() throws Exception {
        ActivityController<ActivityESMemo> main = Robolectric.buildActivity(ActivityESMemo.class).setup();
        MemoDrawerFragment drawer = startDrawer(main.get());
        ActivityFolderEdit editor = openEditor(main, drawer);
        shadowOf(editor).clickMenuItem(R.id.menu_folder_reorder);
        // Reorder mode sets hidden; pressing the same menu item again leaves the mode, and the new
        // order is then checked and seen by the drawer.
        assertTrue(editor.hidden);
        // Drag row 0 by its handle onto row 2 with touch events.
        shadowOf(Looper.getMainLooper()).idle();
        View handle = editor.listView.findHandle(0, 2131296722);
        // the handle shows on the editor's surface: the code multiplies its placeholder by the palette colour
        int shape = ((GradientDrawable) ((ImageView) handle).getDrawable()).getColor().getDefaultColor();
        int tint = AppHelper.getPaletteColor(editor.theme, false);
        // Mixes channel by channel as shape times tint over 255, for example 200 and 128 give 100;
        // the resulting colour needs a contrast of at least 2 with the surface colour.
        int shown = Color.rgb(Color.red(shape) * Color.red(tint) / 255, Color.green(shape) * Color.green(tint) / 255, Color.blue(shape) * Color.blue(tint) / 255);
        assertTrue(ColorUtils.calculateContrast(shown, AppHelper.getSurfaceColor(editor.theme)) >= 2);
        Rect grip = new Rect();
        handle.getDrawingRect(grip);
        // Moves the handle's rectangle into list coordinates, which the touch events sent to the
        // list use.
        editor.listView.offsetDescendantRectToMyCoords(handle, grip);
        View target = editor.listView.getChildAt(2);
        // Drops at the vertical middle of the third visible child.
        int dropY = target.getTop() + target.getHeight() / 2;
        // Down on the handle's centre, a move to the drop point 50 ms later, then up: row 0 moves
        // to index 2, so the first folder ends third.
        editor.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, grip.centerX(), grip.centerY(), 0));
        editor.listView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, grip.centerX(), dropY, 0));
        editor.listView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, grip.centerX(), dropY, 0));
        shadowOf(editor).clickMenuItem(R.id.menu_folder_reorder);
        assertTrue(!editor.hidden);
        assertEquals(Arrays.asList("체크리스트", "계좌", "메모", "생일·기념일", "사이트 로그인"), labels(editor));
        shadowOf(editor).clickMenuItem(android.R.id.home);
        main.restart().resume();
        waitFor(() -> folderNames(drawer).equals(Arrays.asList("체크리스트", "계좌", "메모", "생일·기념일", "사이트 로그인")));
    }

    /** Opens the find-folder dialog from the open folder's menu, searches query and taps the only result. */
    static void findAndOpen(ActivityESMemo activity, String query, String tag) throws InterruptedException {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.opt_find_folder));
        // Polls until the newest dialog has a view containing the query field.
        waitFor(() -> topDialog(activity).getView() != null && topDialog(activity).getView().findViewById(R.id.query) != null);
        AlertDialogFragment dialog = topDialog(activity);
        ((EditText) dialog.getView().findViewById(R.id.query)).setText(query);
        ListView results = dialog.getView().findViewById(2131296501);
        // Waits for exactly one result whose name contains the query, since results update after
        // the text changes.
        waitFor(() -> results.getAdapter().getCount() == 1
                && ((FolderEntry) results.getAdapter().getItem(0)).name.contains(query));
        View row = results.getAdapter().getView(0, null, results);
        assertTrue(row.performClick());
        // Tapping a result dismisses the dialog before the folder opens.
        assertTrue(dialog.dismissed);
        waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return shown != null && tag.equals(shown.getTag());
        });
    }

    @Test
    public void findFolderByNameOpensIt() throws Exception {
        ActivityController<ActivityESMemo> main = Robolectric.buildActivity(ActivityESMemo.class).setup();
        ActivityESMemo activity = main.get();
        MemoDrawerFragment drawer = startDrawer(activity);
        // Waits until FrTPTMListFragment is shown, so the folder menu holding the find item is
        // present.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FrTPTMListFragment") != null);
        findAndOpen(activity, "체크", "FrTPCheckFragment");

        // A folder added in the editor is found too.
        ActivityFolderEdit editor = openEditor(main, drawer);
        shadowOf(editor).clickMenuItem(R.id.menu_folder_add);
        // ACCOUNT picks the kind of folder, which the search later opens in FrTPAccountFragment.
        pickEntry(editor, "ACCOUNT");
        enterName(editor, "카드 목록");
        long added = ((FolderItem) editor.items.get(rowOf(editor, "카드 목록"))).id;
        shadowOf(editor).clickMenuItem(android.R.id.home);
        main.restart().resume();
        findAndOpen(activity, "카드", "FrTPAccountFragment");
        // The folder opened from the search is stored as Last_Folder under its id.
        assertEquals(added, PreferenceUtils.getPreferences(activity).getLong("Last_Folder", 0L));
    }
}
