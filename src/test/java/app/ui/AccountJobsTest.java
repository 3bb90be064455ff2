/*
 * Robolectric UI tests that start ActivityESMemo from scratch, wait until its menu has loaded, and
 * open the first folder of a kind. They then drive the screen by clicks on the floating button,
 * row views and dialog buttons. Results are checked both in the database, by COUNT queries per
 * folder, and in the shared list caches: AppState.getListCache for the account folder and
 * getTaskQueue for the site-login folder. Each cache's timestamp field serves as the open folder's
 * id in those queries. Work posted to the main looper is run by idle, and work from other threads
 * is awaited with waitFor. A dialog is always taken to be the last AlertDialogFragment in the
 * fragment manager.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.store.LocalDataStore;

/** Account (FolderListFragment) and site-login (FolderFragment) folders, run from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs the tasks queued on the main looper, so posted UI updates land before the next
     * assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds in all, idling the main looper
        // each round so results posted from worker threads are delivered; the final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the program and opens the first folder of the kind (1 accounts, 2 check list, 4 sites) as the drawer does. */
    static ActivityESMemo openFolder(int kind) throws InterruptedException {
        AppState.reset(); // a new process: no folder lists from an earlier test
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        // The drawer's folders are usable only once menuLoaded is set, which happens after
        // start-up has run.
        waitFor(() -> activity.menuLoaded);
        // Opens the folder whose id folderOfKind found; the idle after it delivers the screen's
        // posted updates.
        AppUtils.runAndJoin(activity, folderOfKind(activity, kind));
        idle();
        return activity;
    }

    static long folderOfKind(ActivityESMemo activity, int kind) {
        LocalDataStore store = new LocalDataStore(activity);
        // A separate store on the same file, opened and closed within this helper.
        store.open(0);
        Cursor cursor = store.getFoldersByKind(kind);
        // The program's start must have created at least one folder of the kind; the first row's
        // f_id is the one opened.
        assertTrue(cursor.moveToFirst());
        long id = Long.parseLong(AppUtils.getStringColumn(cursor, "f_id"));
        cursor.close();
        store.close();
        return id;
    }

    /** The dialog shown last. */
    static AlertDialogFragment dialog(ActivityESMemo activity) {
        idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Scans from the end, so the newest dialog wins over older ones still held by the fragment
        // manager.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof AlertDialogFragment) {
                return (AlertDialogFragment) fragments.get(i);
            }
        }
        throw new AssertionError("no dialog shown");
    }

    static void type(AlertDialogFragment dialog, int id, String text) {
        ((EditText) dialog.customView.findViewById(id)).setText(text);
    }

    static FolderListFragment accounts(ActivityESMemo activity) {
        return (FolderListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Picks row index of the list in the dialog shown last. */
    static void pickRow(ActivityESMemo activity, int index) {
        AlertDialogFragment d = dialog(activity);
        // Builds the row view fresh from the adapter and clicks its R.id.linear child, which runs
        // the row's action without a laid-out list.
        d.listView.getAdapter().getView(index, null, d.listView).findViewById(R.id.linear).performClick();
        idle();
    }

    /** Picks the option menu entry (EDIT, DELETE, SELECT ...) of the dialog shown last. */
    static void pick(ActivityESMemo activity, String entry) {
        AlertDialogFragment d = dialog(activity);
        for (int i = 0; i < d.listAdapter.getCount(); i++) {
            // Entries are matched by their MenuItem2 id string rather than by position, and the
            // click goes through the ListView at the matching index.
            if (entry.equals(((MenuItem2) d.listAdapter.getItem(i)).id)) {
                d.listView.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    static View row(FolderListFragment screen, int position) {
        // A fresh row view for the position, whose buttons act on the adapter's current data.
        return screen.adapter.getView(position, null, screen.gridView);
    }

    static RecordItem shown(int position) {
        // The account rows in the order FolderListFragment shows them, as held in the shared list
        // cache.
        return (RecordItem) AppState.getListCache().getValues().get(position);
    }

    static int count(ActivityESMemo activity, String table, String folderColumn, long folderId) {
        LocalDataStore store = new LocalDataStore(activity);
        store.open(0);
        // Table and column names are joined into the SQL because they cannot be bound; only the
        // folder id is passed as a parameter.
        Cursor c = ((SQLiteDatabase) store.third).rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + folderColumn + "=?",
                new String[]{String.valueOf(folderId)});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        store.close();
        return n;
    }

    static int accountCount(ActivityESMemo activity) {
        // The list cache's timestamp is used as the id of the account folder on screen.
        return count(activity, "accountdatum", "a_folder", AppState.getListCache().timestamp);
    }

    static void addAccount(ActivityESMemo activity, String name, String number) {
        // The floating button opens the add-account dialog; all five fields are filled before OK
        // is pressed.
        activity.findViewById(R.id.fab).performClick();
        AlertDialogFragment d = dialog(activity);
        type(d, R.id.et_account_name, name);
        type(d, R.id.et_account_bank, "Bank");
        type(d, R.id.et_account_number, number);
        type(d, R.id.et_account_holder, "Kim");
        type(d, R.id.et_account_memo, "memo");
        d.positiveButton.performClick();
        idle();
    }

    static int positionOf(String name) {
        ArrayList values = AppState.getListCache().getValues();
        for (int i = 0; i < values.size(); i++) {
            // Returns the first match, or -1 when no shown row has the name, which tests use to
            // prove a row is gone.
            if (name.equals(((RecordItem) values.get(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void addAnAccountShowsItInTheList() throws Exception {
        ActivityESMemo activity = openFolder(1);
        FolderListFragment screen = accounts(activity);
        assertTrue(screen.showList);
        int before = accountCount(activity);
        addAccount(activity, "Salary", "123-45");
        // Adding one account gives one more database row and a shown row that carries the number
        // as path and the memo as summary.
        assertEquals(before + 1, accountCount(activity));
        int pos = positionOf("Salary");
        assertTrue(pos >= 0);
        assertEquals("123-45", shown(pos).path);
        assertEquals("memo", shown(pos).summary);
    }

    @Test
    public void anAccountWithoutNameIsRefused() throws Exception {
        ActivityESMemo activity = openFolder(1);
        int before = accountCount(activity);
        // A name made only of spaces counts as missing: nothing is inserted, and the name-required
        // toast is shown.
        addAccount(activity, "  ", "1");
        assertEquals(before, accountCount(activity));
        assertEquals(activity.getString(R.string.msg_account_name_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAnAccountFromItsRowMenu() throws Exception {
        ActivityESMemo activity = openFolder(1);
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "Old", "1");
        // A long press on the row root opens the row menu; its EDIT entry reopens the dialog
        // filled with the stored name.
        row(screen, positionOf("Old")).findViewById(R.id.item_folder_root).performLongClick();
        pick(activity, "EDIT");
        AlertDialogFragment d = dialog(activity);
        assertEquals("Old", ((EditText) d.customView.findViewById(R.id.et_account_name)).getText().toString());
        type(d, R.id.et_account_name, "New");
        d.positiveButton.performClick();
        idle();
        // Editing changes the existing row rather than adding one, so the old name is no longer
        // shown.
        assertEquals(-1, positionOf("Old"));
        assertTrue(positionOf("New") >= 0);
    }

    @Test
    public void copyAccountNumberToTheClipboard() throws Exception {
        ActivityESMemo activity = openFolder(1);
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "Copy", "12-34 5");
        // The edit button opens an action list whose row 4 copies the number without its dash and
        // space, so "12-34 5" becomes "12345".
        row(screen, positionOf("Copy")).findViewById(R.id.item_folder_editbutton).performClick();
        pickRow(activity, 4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareAnAccountNumberThroughTheChooser() throws Exception {
        ActivityESMemo activity = openFolder(1);
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "Share", "12-34 5");
        // The delete button's action list, row 2, shares the number exactly as typed, wrapped in
        // an ACTION_CHOOSER intent.
        row(screen, positionOf("Share")).findViewById(R.id.item_folder_deletebutton).performClick();
        pickRow(activity, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("12-34 5", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showAnAccountInANotification() throws Exception {
        ActivityESMemo activity = openFolder(1);
        // Granted before the action, so the app is allowed to post the notification.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "Notify", "777");
        row(screen, positionOf("Notify")).findViewById(R.id.item_folder_editbutton).performClick();
        // Row 0 of the edit button's action list posts exactly one notification, whose title is
        // the account number.
        pickRow(activity, 0);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("777", shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void selectSeveralAccountsAndDeleteThem() throws Exception {
        ActivityESMemo activity = openFolder(1);
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "One", "1");
        addAccount(activity, "Two", "2");
        int before = accountCount(activity);
        row(screen, positionOf("One")).findViewById(R.id.item_folder_root).performLongClick();
        pick(activity, "SELECT");
        assertTrue(screen.loading);
        row(screen, positionOf("Two")).findViewById(R.id.item_folder_root).performLongClick();
        // The action mode's menu is filled later, so the test waits for the delete item before
        // triggering it; the confirm dialog deletes both selected rows, and waitFor holds until it
        // is dismissed.
        waitFor(() -> screen.actionModeState.getMenu().findItem(R.id.menu_del) != null);
        screen.actionModeState.getMenu().performIdentifierAction(R.id.menu_del, 0);
        idle();
        AlertDialogFragment confirm = dialog(activity);
        confirm.positiveButton.performClick();
        waitFor(() -> confirm.dismissed);
        assertEquals(before - 2, accountCount(activity));
        assertEquals(-1, positionOf("One"));
        assertEquals(-1, positionOf("Two"));
    }

    @Test
    public void searchInsideTheFolder() throws Exception {
        ActivityESMemo activity = openFolder(1);
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "Needle", "9");
        ((EditText) activity.findViewById(R.id.txtSearch)).setText("needle");
        idle();
        assertEquals(1, AppState.getListCache().getValues().size());
        assertEquals("Needle", shown(0).name);
        // The grid's adapter shows the same single filtered row.
        assertEquals(1, screen.gridView.getAdapter().getCount());
    }

    @Test
    public void addASiteLoginAndRefuseOneWithoutTitle() throws Exception {
        ActivityESMemo activity = openFolder(4);
        // Site logins sit in siteiddatum keyed by s_folder, and the task queue's timestamp is the
        // open site folder's id.
        int before = count(activity, "siteiddatum", "s_folder", AppState.getTaskQueue().timestamp);
        activity.findViewById(R.id.button_add).performClick();
        AlertDialogFragment d = dialog(activity);
        type(d, R.id.et_site_id, "me");
        // OK with no title inserts nothing; the same dialog is then given a title and URL and
        // accepted.
        d.positiveButton.performClick();
        idle();
        assertEquals(before, count(activity, "siteiddatum", "s_folder", AppState.getTaskQueue().timestamp));
        type(d, R.id.et_site_title, "Shop");
        type(d, R.id.et_site_url, "shop.example");
        d.positiveButton.performClick();
        idle();
        assertEquals(before + 1, count(activity, "siteiddatum", "s_folder", AppState.getTaskQueue().timestamp));
        boolean found = false;
        for (Object o : AppState.getTaskQueue().getValues()) {
            EntryData entry = (EntryData) o;
            found |= "Shop".equals(entry.title) && "https://shop.example".equals(entry.body);
        }
        assertTrue(found);
        // the row's first line is the site's title
        TextView first = (TextView) ((ViewGroup) siteRow((FolderFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame), "Shop")).getChildAt(0);
        assertEquals("Shop", first.getText().toString());
    }

    @Test
    public void moveAnAccountToAnotherAccountFolder() throws Exception {
        ActivityESMemo activity = openFolder(1);
        LocalDataStore store = new LocalDataStore(activity);
        store.open(1);
        // A second account folder written straight to the database; in the CHANGEFOLDER list that
        // follows, row 0 leads to it.
        long other = AppHelper.insertFolder(store, "Second", "1", 0);
        store.close();
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "Mover", "5");
        row(screen, positionOf("Mover")).findViewById(R.id.item_folder_root).performLongClick();
        pick(activity, "CHANGEFOLDER");
        pickRow(activity, 0);
        assertEquals(-1, positionOf("Mover"));
        assertEquals(1, count(activity, "accountdatum", "a_folder", other));
    }

    @Test
    public void reorderAccountsByDragging() throws Exception {
        ActivityESMemo activity = openFolder(1);
        FolderListFragment screen = accounts(activity);
        addAccount(activity, "First", "1");
        addAccount(activity, "Last", "2");
        int first = positionOf("First");
        int last = positionOf("Last");
        row(screen, first).findViewById(R.id.item_folder_root).performLongClick();
        pick(activity, "REORDER");
        AlertDialogFragment d = dialog(activity);
        com.braleria.esmemo.CSVReorderListView list = d.customView.findViewById(2131296696);
        // Drags the row at First's starting position and drops it at Last's, then confirms with
        // OK.
        assertTrue(list.startDrag(first));
        list.stopDrag(last);
        d.positiveButton.performClick();
        idle();
        // first > last holds when First started below Last; either way, the drag makes the two
        // trade places.
        assertEquals(first > last, positionOf("First") < positionOf("Last"));
    }

    static void addSite(ActivityESMemo activity, String title) {
        activity.findViewById(R.id.button_add).performClick();
        AlertDialogFragment d = dialog(activity);
        type(d, R.id.et_site_title, title);
        type(d, R.id.et_site_id, "me");
        d.positiveButton.performClick();
        idle();
    }

    static View siteRow(FolderFragment screen, String title) {
        ArrayList values = AppState.getTaskQueue().getValues();
        for (int i = 0; i < values.size(); i++) {
            if (title.equals(((EntryData) values.get(i)).title)) {
                // The matching index in the task queue is the row position, and the returned view
                // is the child that takes clicks.
                return screen.adapter.getView(i, null, screen.memoList).findViewById(2131296745);
            }
        }
        throw new AssertionError(title + " not shown");
    }

    @Test
    public void selectSeveralSiteLoginsAndDeleteThem() throws Exception {
        ActivityESMemo activity = openFolder(4);
        FolderFragment screen = (FolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        addSite(activity, "Alpha");
        addSite(activity, "Beta");
        int before = count(activity, "siteiddatum", "s_folder", AppState.getTaskQueue().timestamp);
        siteRow(screen, "Alpha").performLongClick();
        pick(activity, "SELECT");
        siteRow(screen, "Beta").performLongClick();
        // As with accounts, the selection menu's delete item appears later, so the test waits for
        // it before triggering the delete.
        waitFor(() -> screen.selectionHolder.getMenu().findItem(R.id.delete) != null);
        screen.selectionHolder.getMenu().performIdentifierAction(R.id.delete, 0);
        idle();
        AlertDialogFragment confirm = dialog(activity);
        confirm.positiveButton.performClick();
        waitFor(() -> confirm.dismissed);
        // Both selected site logins are gone from the folder's rows once the confirm dialog has
        // closed.
        assertEquals(before - 2, count(activity, "siteiddatum", "s_folder", AppState.getTaskQueue().timestamp));
    }
}
