/*
 * Robolectric tests cover text memos from end to end: creating and emptying, editing from the
 * viewer, receiving shared text, deleting, moving, searching, exporting, and the confirmation
 * before a large cut. Each test starts the main activity and waits for the list fragment tagged
 * FrTPTMListFragment. Fixture rows are written straight into LocalDataStore. Results are read both
 * from the database (memosInFolder, folderOf) and from the rows the list holds
 * (AppState.getFolderTree().getSelected()). An editor round trip is simulated by hand: the
 * started-for-result intent is taken from the shadow, the editor is built from it, Back is sent,
 * and its result code and intent go back through receiveResult. Dialogs are found by polling the
 * fragment manager for resumed AlertDialogFragment instances with a visible list or positive
 * button.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.store.LocalDataStore;
import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityTextMemoEdit;
import com.braleria.esmemo.R;

@RunWith(RobolectricTestRunner.class)
public class TextMemoJobsTest {
    /** The save toast's 2-second throttle is a static: later tests in this JVM start without it. */
    @After
    public void clearToastThrottle() {
        AppHelper.lastFetchTime = 0L;
    }

    /**
     * Polls at most 200 times, 50 ms apart, idling the main looper each round; the final assert
     * fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the program and waits for its first screen, the seeded text-memo folder. */
    static ActivityESMemo startApp(Intent intent) throws InterruptedException {
        ActivityESMemo app = Robolectric.buildActivity(ActivityESMemo.class, intent).setup().get();
        // Waiting for the list fragment to be resumed as well as for menuLoaded means AppState's
        // folder tree is set before tests read its timestamp or rows.
        waitFor(() -> app.menuLoaded && listOf(app) != null && listOf(app).isResumed());
        return app;
    }

    static TextMemoFolderFragment listOf(ActivityESMemo app) {
        return (TextMemoFolderFragment) app.getSupportFragmentManager().findFragmentByTag("FrTPTMListFragment");
    }

    /** The memos the list shows, as "subject|body". */
    static ArrayList<String> shownMemos() {
        // Reads the rows of the selected folder held in AppState, not the ListView's views; each
        // row is cast to EventData and written as title|note.
        ArrayList<String> shown = new ArrayList<>();
        for (Object row : AppState.getFolderTree().getSelected()) {
            shown.add(((EventData) row).title + "|" + ((EventData) row).note);
        }
        return shown;
    }

    static int memosInFolder(ActivityESMemo app, long folderId) {
        // Counts the rows getTextMemosInFolder returns from the database, independent of the list;
        // the cursor and store are closed before returning.
        LocalDataStore store = new LocalDataStore(app);
        store.open(0);
        Cursor memos = store.getTextMemosInFolder(folderId);
        int count = memos.getCount();
        memos.close();
        store.close();
        return count;
    }

    /** The editor the screen launched for a result. */
    static ActivityTextMemoEdit launchedEditor(ActivityESMemo app, Intent[] request) {
        // The intent is stored in request[0] because receiveResult must later be given the same
        // request intent; the array serves as an out parameter.
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(ActivityTextMemoEdit.class.getName(), started.intent.getComponent().getClassName());
        request[0] = started.intent;
        return Robolectric.buildActivity(ActivityTextMemoEdit.class, started.intent).setup().get();
    }

    /** Presses Back in the editor, waits for the save, and hands the result back to the program. */
    static void backAndReturn(ActivityESMemo app, ActivityTextMemoEdit editor, Intent request) throws InterruptedException {
        // onKeyUp is called directly with a Back key-up event; only after the editor is finishing
        // are its result code and intent delivered to the main activity, followed by one looper
        // run.
        editor.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(editor::isFinishing);
        shadowOf(app).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMemoIsSavedOnBackAndListedButAnEmptyOneIsNot() throws Exception {
        ActivityESMemo app = startApp(null);
        // The open folder's id is read from the folder tree's timestamp field and used as the
        // memo's folder key.
        long folderId = AppState.getFolderTree().timestamp;
        int before = memosInFolder(app, folderId);
        Intent[] request = new Intent[1];
        // The FAB's install-source check refuses outside a store install; what it then runs:
        new OpenArticleAction(-1, listOf(app), new Intent(app, ActivityTextMemoEdit.class), true).invoke();
        ActivityTextMemoEdit editor = launchedEditor(app, request);
        editor.get_memoSubject().setText("장보기");
        editor.get_memoBody().setText("우유\n빵");
        backAndReturn(app, editor, request[0]);
        // The count is compared with the count before the test, so memos that the app seeded into
        // the folder do not matter.
        assertEquals(before + 1, memosInFolder(app, folderId));
        assertTrue(shownMemos().toString(), shownMemos().contains("장보기|우유\n빵"));

        // A second editor with nothing typed goes through the same Back path, and the folder count
        // must stay one above the starting count.
        new OpenArticleAction(-1, listOf(app), new Intent(app, ActivityTextMemoEdit.class), true).invoke();
        ActivityTextMemoEdit empty = launchedEditor(app, request);
        backAndReturn(app, empty, request[0]);
        assertEquals(before + 1, memosInFolder(app, folderId));
    }

    @Test
    public void memoOpenedInTheViewerIsEditedAndTheListShowsTheChange() throws Exception {
        ActivityESMemo first = startApp(null);
        long folderId = AppState.getFolderTree().timestamp;
        LocalDataStore store = new LocalDataStore(first);
        store.open(1);
        // The memo is inserted directly into the store before a new activity is built, so the
        // viewer loads it from the database.
        long memoId = AppHelper.insertMemo(store, "회의", "월요일 10시", System.currentTimeMillis(), folderId);
        store.close();

        ActivityESMemo app = Robolectric.buildActivity(ActivityESMemo.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("5," + folderId + "," + memoId))).setup().get();
        waitFor(() -> app.menuLoaded && app.getSupportFragmentManager().findFragmentByTag("FrTPTMShowFragment") != null);
        ArticleFragment viewer = (ArticleFragment) app.getSupportFragmentManager().findFragmentByTag("FrTPTMShowFragment");
        assertEquals("회의", viewer.titleView.getText().toString());
        assertEquals("월요일 10시", viewer.bodyView.getText().toString());

        // clickMenuItem returns true only when the menu item was handled; the edit item starts the
        // editor for a result.
        assertTrue(shadowOf(app).clickMenuItem(R.id.menu_article_edit));
        Intent[] request = new Intent[1];
        ActivityTextMemoEdit editor = launchedEditor(app, request);
        assertEquals("회의", editor.get_memoSubject().getText().toString());
        editor.get_memoBody().setText("화요일 11시");
        backAndReturn(app, editor, request[0]);
        // The viewer's body view is updated from the returned result, without the screen being
        // rebuilt.
        assertEquals("화요일 11시", viewer.bodyView.getText().toString());

        // With subject and body both cleared, Back leaves the editor and the memo stays as it was.
        assertTrue(shadowOf(app).clickMenuItem(R.id.menu_article_edit));
        ActivityTextMemoEdit emptied = launchedEditor(app, request);
        emptied.get_memoSubject().setText("");
        emptied.get_memoBody().setText("");
        backAndReturn(app, emptied, request[0]);
        assertEquals("화요일 11시", viewer.bodyView.getText().toString());

        // Going back shows the list again; its size must equal the database count, so the edit
        // added no duplicate row.
        app.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> listOf(app) != null && listOf(app).isResumed() && shownMemos().contains("회의|화요일 11시"));
        assertEquals(memosInFolder(app, folderId), shownMemos().size());
    }

    @Test
    public void textSharedIntoTheAppBecomesAMemoInTheChosenFolder() throws Exception {
        ActivityESMemo app = startApp(null);
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long archive = AppHelper.insertFolder(store, "보관함", "5", 9);
        store.close();
        // An ACTION_SEND text/plain intent is built, and setClassName makes it explicit so
        // Robolectric builds the editor from exactly this intent.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://example.org 공유된 글");
        share.setClassName(app, ActivityTextMemoEdit.class.getName());
        ActivityTextMemoEdit editor = Robolectric.buildActivity(ActivityTextMemoEdit.class, share).setup().get();
        assertEquals("https://example.org 공유된 글", editor.get_memoBody().getText().toString());
        editor.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Shared text has no folder yet: the text-memo folders are offered.
        pick(openDialog(editor), "보관함");
        waitFor(editor::isFinishing);
        // The memo lands in the picked folder, which held nothing before, so exactly one row is
        // expected.
        assertEquals(1, memosInFolder(app, archive));
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityESMemo.class.getName(), opened.getComponent().getClassName());
        // After saving, the editor starts the main activity with view data of the same form the
        // viewer test uses, pointing at the new memo in the archive folder.
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("5," + archive + ","));
        ActivityESMemo shown = Robolectric.buildActivity(ActivityESMemo.class, opened).setup().get();
        waitFor(() -> shown.getSupportFragmentManager().findFragmentByTag("FrTPTMShowFragment") != null);
        ArticleFragment viewer = (ArticleFragment) shown.getSupportFragmentManager().findFragmentByTag("FrTPTMShowFragment");
        assertEquals("https://example.org 공유된 글", viewer.bodyView.getText().toString());
    }

    /** Adds memos to the open folder and shows the list again; returns their ids. */
    static long[] addMemos(ActivityESMemo app, String... subjectsAndBodies) {
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        // Arguments are subject/body pairs; an odd trailing argument is ignored because length / 2
        // rounds down (5 arguments give 2 memos).
        long[] ids = new long[subjectsAndBodies.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = AppHelper.insertMemo(store, subjectsAndBodies[2 * i], subjectsAndBodies[2 * i + 1],
                    System.currentTimeMillis(), AppState.getFolderTree().timestamp);
        }
        store.close();
        // The list is told to reload and the looper is run, so rows inserted behind its back
        // appear in AppState before rowOf or shownMemos read them.
        listOf(app).reloadItems(false);
        shadowOf(Looper.getMainLooper()).idle();
        return ids;
    }

    /**
     * Returns the index of the memo among the selected folder's rows, or -1 when it is absent,
     * which tests use to confirm a row was removed.
     */
    static int rowOf(long memoId) {
        ArrayList rows = AppState.getFolderTree().getSelected();
        for (int i = 0; i < rows.size(); i++) {
            if (((EventData) rows.get(i)).rowId == memoId) return i;
        }
        return -1;
    }

    /** Long-presses the list row of memoId: the memo's menu opens. */
    static AlertDialogFragment longPress(ActivityESMemo app, long memoId) throws InterruptedException {
        android.widget.ListView list = app.findViewById(R.id.mainlist);
        int row = rowOf(memoId);
        // The long click goes to a row view built by the adapter at the memo's index, and
        // performLongClick must report that it was handled.
        assertTrue(list.getAdapter().getView(row, null, list).performLongClick());
        return openDialog(app);
    }

    /** Waits for the newest dialog of the screen. */
    static AlertDialogFragment openDialog(androidx.fragment.app.FragmentActivity app) throws InterruptedException {
        // A one-element array carries the result out of the lambda; it is cleared on each poll so
        // a dialog seen earlier is not kept, and the last match in fragment order wins.
        AlertDialogFragment[] found = new AlertDialogFragment[1];
        waitFor(() -> {
            found[0] = null;
            for (androidx.fragment.app.Fragment f : app.getSupportFragmentManager().getFragments()) {
                // Requiring a visible list separates menu and choice dialogs from plain
                // confirmations, which openDialogWithButton finds instead.
                if (f instanceof AlertDialogFragment && f.isResumed() && ((AlertDialogFragment) f).listView != null
                        && ((AlertDialogFragment) f).listView.getVisibility() == android.view.View.VISIBLE) {
                    found[0] = (AlertDialogFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search for a TextView whose whole text equals text exactly; a partial match does
     * not count.
     */
    static boolean showsText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the entry of the dialog's list that shows label. */
    static void pick(AlertDialogFragment dialog, String label) {
        android.widget.ListView list = dialog.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (showsText(row, label)) {
                // Item lists take the tap on the row's own layout (ItemListAdapter), menus on the list.
                android.view.View linear = row.findViewById(R.id.linear);
                if (linear != null && linear.hasOnClickListeners()) {
                    linear.performClick();
                } else {
                    // The item id passed along is the adapter's own id for that position.
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                }
                // The looper runs once after the tap; the method returns at the first row that
                // shows the label, and throws when no row does.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    static long folderOf(ActivityESMemo app, long memoId) {
        LocalDataStore store = new LocalDataStore(app);
        store.open(0);
        Cursor memo = store.getTextMemoById(memoId);
        // Returns 0 when no memo row has this id, and the deletion check relies on that value.
        long folder = memo.getCount() == 0 ? 0L : memo.getLong(memo.getColumnIndex("t_folder"));
        memo.close();
        store.close();
        return folder;
    }

    @Test
    public void memosAreDeletedMovedToAnotherTextFolderAndSearched() throws Exception {
        ActivityESMemo app = startApp(null);
        long folderId = AppState.getFolderTree().timestamp;
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long archive = AppHelper.insertFolder(store, "보관함", "5", 9);
        store.close();
        long[] ids = addMemos(app, "우유", "두 팩", "영수증", "3월분", "운동", "저녁 7시");

        // The menu entry is chosen by the text getString returns for this resource id, so the
        // check follows the app's own label.
        pick(longPress(app, ids[0]), app.getString(2131886178));
        AlertDialogFragment confirm = openDialogWithButton(app);
        confirm.positiveButton.performClick();
        // Deletion is confirmed both in the database and in the list rows.
        waitFor(() -> folderOf(app, ids[0]) == 0L && rowOf(ids[0]) == -1);

        pick(longPress(app, ids[1]), app.getString(2131886187));
        // Moving opens a second list dialog offering folders, and the target is picked by its
        // name.
        pick(openDialog(app), "보관함");
        waitFor(() -> folderOf(app, ids[1]) == archive && rowOf(ids[1]) == -1);
        // The third memo must stay in the original folder, so only the chosen memos were affected.
        assertEquals(folderId, folderOf(app, ids[2]));

        // Setting searchField's text filters the rows AppState holds; after a looper run only the
        // matching memo remains, and clearing the text restores all of them.
        listOf(app).searchField.setText("운동");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("운동|저녁 7시"), shownMemos());
        listOf(app).searchField.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(memosInFolder(app, folderId), shownMemos().size());
    }

    /** Waits for a dialog with an OK button (a confirmation). */
    static AlertDialogFragment openDialogWithButton(androidx.fragment.app.FragmentActivity app) throws InterruptedException {
        // Same polling as openDialog, but matches the last resumed dialog whose positive button is
        // visible.
        AlertDialogFragment[] found = new AlertDialogFragment[1];
        waitFor(() -> {
            found[0] = null;
            for (androidx.fragment.app.Fragment f : app.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlertDialogFragment && f.isResumed() && ((AlertDialogFragment) f).positiveButton != null
                        && ((AlertDialogFragment) f).positiveButton.getVisibility() == android.view.View.VISIBLE) {
                    found[0] = (AlertDialogFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void selectedMemosAreExportedAsTextFilesAndAMemoIsSharedAsText() throws Exception {
        ActivityESMemo app = startApp(null);
        long[] ids = addMemos(app, "목록", "사과\n배");

        pick(longPress(app, ids[0]), app.getString(2131886193));
        // Sharing one memo starts a chooser that wraps an ACTION_SEND text/plain intent whose text
        // is the subject in brackets, a newline, then the body.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("[ 목록 ]\n사과\n배", send.getStringExtra(Intent.EXTRA_TEXT));

        // This menu entry starts a selection action mode on the list; the test waits until its
        // menu contains the export item.
        pick(longPress(app, ids[0]), app.getString(2131886191));
        TextMemoFolderFragment list = listOf(app);
        assertNotNull(list.actionMode);
        waitFor(() -> list.actionMode.getMenu().findItem(R.id.menu_tm_export) != null);
        // only the four entries that MemoSelectionCallback handles, no paste or new folder
        assertEquals(4, list.actionMode.getMenu().size());
        // The selection callback is constructed directly and given the export item, instead of the
        // item being tapped in the action bar.
        new MemoSelectionCallback(list, 0).onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.menu_tm_export));
        shadowOf(Looper.getMainLooper()).idle();
        // The file is expected in the external cache dir, named by normalizeMemo of subject and
        // body with every '/' removed, plus .txt.
        java.io.File file = new java.io.File(app.getExternalCacheDir(), AppHelper.normalizeMemo("목록", "사과\n배").replace("/", "") + ".txt");
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // The file starts with a UTF-8 byte order mark, holds only the body without the subject,
        // and has each \n turned into \r\n.
        assertEquals("\uFEFF사과\r\n배", new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
        Intent exported = shadowOf(app).getNextStartedActivity();
        Intent multiple = exported.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, multiple.getAction());
        // The chooser wraps an ACTION_SEND_MULTIPLE intent with one stream, one for each selected
        // memo.
        assertEquals(1, multiple.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void cuttingAHundredCharactersFromAMemoAsksBeforeSaving() throws Exception {
        ActivityESMemo app = startApp(null);
        // 10 characters repeated 15 times give a 150-character body; cutting it to 3 characters
        // removes 147, more than the hundred the test name refers to.
        String longBody = "가나다라마바사아자차".repeat(15);
        long[] ids = addMemos(app, "긴 메모", longBody);
        // Here OpenArticleAction gets the memo's row index instead of -1, so the editor opens on
        // the existing memo.
        new OpenArticleAction(rowOf(ids[0]), listOf(app), new Intent(app, ActivityTextMemoEdit.class), true).invoke();
        Intent[] request = new Intent[1];
        ActivityTextMemoEdit editor = launchedEditor(app, request);
        assertEquals(longBody, editor.get_memoBody().getText().toString());
        editor.get_memoBody().setText("가나다");
        editor.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back now raises a confirmation with an OK button instead of finishing the editor.
        AlertDialogFragment ask = openDialogWithButton(editor);
        assertEquals(app.getString(R.string.save_alert_title), ask.titleView.getText().toString());
        // Until the confirmation is accepted the editor stays open and the list still holds the
        // old body.
        assertTrue(!editor.isFinishing() && shownMemos().contains("긴 메모|" + longBody));
        ask.positiveButton.performClick();
        waitFor(editor::isFinishing);
        // The result is delivered by hand, as in backAndReturn, once the confirmed save finishes
        // the editor.
        shadowOf(app).receiveResult(request[0], shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> shownMemos().contains("긴 메모|가나다"));
    }
}
