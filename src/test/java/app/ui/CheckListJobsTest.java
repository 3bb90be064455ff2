/*
 * Drives the check-list folder screen end to end under Robolectric. Each test opens folder 2
 * through AccountJobsTest.openFolder, then acts on the shown MemoListFragment by typing, clicking
 * rows, menu items and dialog buttons. It checks the result both in the folder cache's item list
 * and in the number of cartdatum rows for the open folder. The helpers all read the open folder
 * through AppState.getFolderCache(), so positionOf, item and row see whatever folder and item list
 * that cache holds at the moment of the call. Each action is followed by idle or waitFor before
 * any assertion, so the checks see the state after the queued work has run.
 */
package app.ui;

import static app.ui.AccountJobsTest.dialog;
import static app.ui.AccountJobsTest.idle;
import static app.ui.AccountJobsTest.openFolder;
import static app.ui.AccountJobsTest.pick;
import static app.ui.AccountJobsTest.type;
import static app.ui.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.store.LocalDataStore;

/** Check-list folders (MemoListFragment), run from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CheckListJobsTest {

    /**
     * Returns the fragment in the content frame cast to MemoListFragment, so the open folder must
     * be shown by that fragment type or the cast throws.
     */
    static MemoListFragment screen(ActivityESMemo activity) {
        return (MemoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static int cartRows(ActivityESMemo activity) {
        // Counts cartdatum rows whose c_folder equals the cache's timestamp, which these tests use
        // as the open folder's id; tests compare the count before and after an action instead of
        // assuming a fixed start.
        return AccountJobsTest.count(activity, "cartdatum", "c_folder", AppState.getFolderCache().timestamp);
    }

    static ArrayList<ListItem> items() {
        // The cast assumes getItems returns an ArrayList; the list is fetched anew on each call,
        // so it reflects the latest reload of the cache.
        return (ArrayList<ListItem>) AppState.getFolderCache().getItems();
    }

    /**
     * Linear search by exact, case-sensitive title that returns the first match or -1; items() is
     * re-read on every step rather than held in a local.
     */
    static int positionOf(String title) {
        for (int i = 0; i < items().size(); i++) {
            if (title.equals(items().get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Like positionOf, but fails the test with "<title> not shown" instead of returning -1.
     */
    static ListItem item(String title) {
        int pos = positionOf(title);
        assertTrue(title + " not shown", pos >= 0);
        return items().get(pos);
    }

    /**
     * Builds a fresh row view for the item's position with no recycled view, so clicks reach the
     * listeners the adapter attaches for that position; the title must be shown.
     */
    static View row(ActivityESMemo activity, String title) {
        MemoListFragment screen = screen(activity);
        return screen.adapter.getView(positionOf(title), null, screen.listView);
    }

    /**
     * Items are added through the search field and its button: the text set in R.id.search becomes
     * a new item when searchbtn is clicked.
     */
    static void add(ActivityESMemo activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        activity.findViewById(R.id.searchbtn).performClick();
        idle();
    }

    /**
     * Fires the options-menu item through the Robolectric shadow, then drains the looper so any
     * dialog it opens is attached before the caller looks for it.
     */
    static void menu(ActivityESMemo activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    @Test
    public void addItemsFromTheInputFieldButNotAnEmptyOne() throws Exception {
        ActivityESMemo activity = openFolder(2);
        int before = cartRows(activity);
        add(activity, "milk");
        add(activity, "eggs");
        assertEquals(before + 2, cartRows(activity));
        assertFalse(item("milk").checked);
        assertTrue(positionOf("eggs") >= 0);
        // A whitespace-only entry adds no row: the count stays at before + 2 from the two real
        // adds.
        add(activity, "   ");
        assertEquals(before + 2, cartRows(activity));
    }

    @Test
    public void tickAndUntickAnItem() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "bread");
        // A click on the row root toggles the checked flag; waitFor polls because the flag changes
        // only after queued work runs, and the second click must clear it again.
        row(activity, "bread").findViewById(R.id.item_memo_root).performClick();
        waitFor(() -> item("bread").checked);
        row(activity, "bread").findViewById(R.id.item_memo_root).performClick();
        waitFor(() -> !item("bread").checked);
    }

    @Test
    public void editTheMemoOfAnItem() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "tea");
        row(activity, "tea").findViewById(R.id.item_memo_todo_icon).performClick();
        AlertDialogFragment d = dialog(activity);
        type(d, R.id.scroll_input, "green, 2 boxes");
        d.positiveButton.performClick();
        idle();
        assertEquals("green, 2 boxes", item("tea").memo);
    }

    @Test
    public void deleteOneItemFromItsRowMenu() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "salt");
        int before = cartRows(activity);
        // A long press opens the row menu; DELETE then asks for confirmation, which the positive
        // button accepts.
        row(activity, "salt").findViewById(R.id.item_memo_root).performLongClick();
        pick(activity, "DELETE");
        dialog(activity).positiveButton.performClick();
        idle();
        assertEquals(before - 1, cartRows(activity));
        assertEquals(-1, positionOf("salt"));
    }

    @Test
    public void deleteTheCheckedItems() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "a1");
        add(activity, "a2");
        add(activity, "a3");
        row(activity, "a1").findViewById(R.id.item_memo_root).performClick();
        row(activity, "a3").findViewById(R.id.item_memo_root).performClick();
        waitFor(() -> item("a1").checked && item("a3").checked);
        int before = cartRows(activity);
        // Only checked items are removed: a1 and a3 were ticked, so the count falls by 2 while a2
        // stays.
        menu(activity, R.id.opt_delete_checked);
        dialog(activity).positiveButton.performClick();
        idle();
        assertEquals(before - 2, cartRows(activity));
        assertEquals(-1, positionOf("a1"));
        assertTrue(positionOf("a2") >= 0);
        assertEquals(-1, positionOf("a3"));
    }

    @Test
    public void untickAll() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "b1");
        add(activity, "b2");
        row(activity, "b1").findViewById(R.id.item_memo_root).performClick();
        row(activity, "b2").findViewById(R.id.item_memo_root).performClick();
        waitFor(() -> item("b1").checked && item("b2").checked);
        menu(activity, R.id.opt_uncheck_all);
        AlertDialogFragment confirm = dialog(activity);
        confirm.positiveButton.performClick();
        // Waits for the confirm dialog to close before reading the flags, since the untick runs
        // after the click.
        waitFor(() -> confirm.dismissed);
        assertFalse(item("b1").checked);
        assertFalse(item("b2").checked);
    }

    @Test
    public void importSeveralItemsFromPastedText() throws Exception {
        ActivityESMemo activity = openFolder(2);
        int before = cartRows(activity);
        menu(activity, R.id.opt_import_text);
        AlertDialogFragment d = dialog(activity);
        // The text has an empty piece between the two commas; with three rows added at the end,
        // that empty piece is skipped rather than stored.
        type(d, R.id.text_input, "rice, beans,,corn");
        // The neutral button opens a separator list; after row 2 is picked the import dialog
        // returns with the typed text kept, as the next assertion checks.
        d.neutralButton.performClick();
        idle();
        AccountJobsTest.pickRow(activity, 2); // ","
        d = dialog(activity);
        assertEquals("rice, beans,,corn", ((EditText) d.customView.findViewById(R.id.text_input)).getText().toString());
        d.positiveButton.performClick();
        idle();
        assertEquals(before + 3, cartRows(activity));
        assertTrue(positionOf("rice") >= 0);
        assertTrue(positionOf("beans") >= 0);
        assertTrue(positionOf("corn") >= 0);
    }

    @Test
    public void shareTheListAsText() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "c1");
        add(activity, "c2");
        // x<y>z checks that angle brackets reach the export preview unchanged.
        add(activity, "x<y>z");
        menu(activity, R.id.opt_export_text);
        AlertDialogFragment export = dialog(activity);
        assertTrue(export.messageText.toString(), export.messageText.toString().contains("x<y>z"));
        export.positiveButton.performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent may come wrapped in a chooser, in which case the real one sits in
        // EXTRA_INTENT.
        Intent send = Intent.ACTION_CHOOSER.equals(chooser.getAction())
                ? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("c1") && text.contains("c2"));
    }

    /** The check list filters nothing by typed text (its field adds items); its search is the menu's find-folder dialog. */
    @Test
    public void findAndOpenAFolderFromTheCheckListMenu() throws Exception {
        ActivityESMemo activity = openFolder(2);
        // Inserts a folder named Groceries straight into the store so the find dialog has
        // something for "groc" to match.
        LocalDataStore store = new LocalDataStore(activity);
        store.open(1);
        long groceries = AppHelper.insertFolder(store, "Groceries", "2", 0);
        store.close();
        menu(activity, R.id.opt_find_folder);
        // Waits until some dialog's custom view holds the query field, since the find dialog may
        // be built after the menu click returns.
        AccountJobsTest.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(
                f -> f instanceof AlertDialogFragment && ((AlertDialogFragment) f).customView != null
                        && ((AlertDialogFragment) f).customView.findViewById(R.id.query) != null));
        AlertDialogFragment d = dialog(activity);
        ((EditText) d.customView.findViewById(R.id.query)).setText("groc");
        ListView results = d.customView.findViewById(2131296501);
        // Exactly one result must match "groc" against "Groceries", so the match ignores the case
        // of the first letter.
        AccountJobsTest.waitFor(() -> results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();
        idle();
        // Opening a found folder sets the cache's timestamp to that folder's id.
        assertEquals(groceries, AppState.getFolderCache().timestamp);
    }

    @Test
    public void reorderTheListAndKeepTheOrderAfterReopening() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "r1");
        add(activity, "r2");
        int first = positionOf("r1");
        int second = positionOf("r2");
        row(activity, "r1").findViewById(R.id.item_memo_root).performLongClick();
        pick(activity, "REORDER");
        AlertDialogFragment d = dialog(activity);
        com.braleria.esmemo.CSVReorderListView list = d.customView.findViewById(2131296696);
        // Drags from r1's position to r2's position in the reorder dialog's list; startDrag must
        // accept the start position.
        assertTrue(list.startDrag(first));
        list.stopDrag(second);
        d.positiveButton.performClick();
        waitFor(() -> d.dismissed);
        // If r1 sat after r2, the move places it before r2, and the reverse; the same relation
        // after reopening shows the order was stored.
        assertEquals(first > second, positionOf("r1") < positionOf("r2"));
        ActivityESMemo reopened = openFolder(2);
        // The reopened screen must have loaded its rows before positions are compared again.
        assertTrue(screen(reopened).listView.getAdapter().getCount() > 0);
        assertEquals(first > second, positionOf("r1") < positionOf("r2"));
    }

    @Test
    public void anItemAlreadyInTheListIsNotAddedTwice() throws Exception {
        ActivityESMemo activity = openFolder(2);
        add(activity, "soap");
        int before = cartRows(activity);
        add(activity, "soap");
        // Adding a title already in the list leaves the row count unchanged.
        assertEquals(before, cartRows(activity));
    }

    @Test
    public void importAndAddStopAtAThousandItems() throws Exception {
        ActivityESMemo activity = openFolder(2);
        long folderId = AppState.getFolderCache().timestamp;
        int rows = cartRows(activity);
        LocalDataStore store = new LocalDataStore(activity);
        store.open(1);
        store.beginTransaction();
        // Tops the folder up to 999 rows in one transaction, so exactly one more item fits under
        // the limit of 1000.
        for (int i = rows; i < 999; i++) {
            AppHelper.insertCartItem(store, "n" + i, false, "", folderId, false);
        }
        store.setTransactionSuccessful();
        store.endTransaction();
        store.close();
        // Reopens the folder so the screen loads the rows written directly to the store.
        activity = openFolder(2);
        menu(activity, R.id.opt_import_text);
        AlertDialogFragment d = dialog(activity);
        type(d, R.id.text_input, "x1\nx2\nx3");
        d.positiveButton.performClick();
        idle();
        // Three lines are imported but only one fits: the count stops at 1000 and a limit message
        // is shown.
        assertEquals(1000, cartRows(activity));
        // The expected message is that string resource with %d replaced by 1000.
        String limit = activity.getString(2131886348).replace("%d", "1000");
        assertEquals(limit, dialog(activity).messageText.toString());
        dialog(activity).positiveButton.performClick();
        idle();
        // A single add at the limit is refused the same way and shows the same message.
        add(activity, "z");
        assertEquals(1000, cartRows(activity));
        assertEquals(limit, dialog(activity).messageText.toString());
    }
}
