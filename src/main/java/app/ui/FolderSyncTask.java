/*
 * Runs one of two jobs, chosen by the constructor that built it and recorded in move: saving a new
 * memo order, or collecting target folders for a move. Each job opens its own LocalDataStore on
 * the running thread and closes it before returning. The order job can clear state.once, so later
 * runs that share the same state skip the folder flag. The move job hands the folder names and
 * ids, together with the selected memos and rows, to an ActionTask of kind 8 on the main thread.
 */
package app.ui;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.store.LocalDataStore;
import app.tasks.ActionTask;
import video.cache.VideoCacheStore;

/**
 * Worker of a text-memo folder, in two forms.
 * (fragment, ids, numbers, state): writes the new t_sort numbers of the memos, and the folder's
 * first-time sort flag once, in one transaction.
 * (fragment, state, selected, rows): reads the other text-memo folders and opens the folder
 * chooser that moves the selected memos (FolderSelectCallback kind 2).
 */
public final class FolderSyncTask implements Runnable {
    public final TextMemoFolderFragment fragment;
    /**
     * Memo ids in the order form, the selected memos in the move form.
     */
    public final ArrayList first;
    /**
     * The new t_sort numbers, matched to first by index, in the order form; the folder rows in the
     * move form.
     */
    public final ArrayList second;
    public final SelectionState state;
    public final boolean move;

    public FolderSyncTask(TextMemoFolderFragment fragment, ArrayList ids, ArrayList numbers, SelectionState state) {
        this.fragment = fragment;
        this.first = ids;
        this.second = numbers;
        this.state = state;
        this.move = false;
    }

    public FolderSyncTask(TextMemoFolderFragment fragment, SelectionState state, ArrayList selected, ArrayList rows) {
        this.fragment = fragment;
        this.first = selected;
        this.second = rows;
        this.state = state;
        this.move = true;
    }

    @Override
    public void run() {
        if (move) {
            openChooser();
        } else {
            saveOrder();
        }
    }

    private void saveOrder() {
        LocalDataStore db = new LocalDataStore(fragment.context);
        db.open(1);
        db.beginTransaction();
        try {
            // first and second are read in step, so second must hold at least as many entries as
            // first, or the loop fails and the transaction is left unmarked.
            for (int i = 0; i < first.size(); i++) {
                AppHelper.updateMemo(db, ((Number) first.get(i)).longValue(), null, null, -1L, -1L, -1L, ((Number) second.get(i)).intValue(), -1L);
            }
            // once is cleared only after the folder update succeeds, so a failed write leaves the
            // flag to be tried again on the next save.
            if (state.once) {
                AppHelper.updateFolder(db, state.timestamp, null, null, -1, -1, null, "false/" + state.numRep + "/" + state.repRound);
                state.once = false;
            }
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    private void openChooser() {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();
        LocalDataStore db = new LocalDataStore(fragment.context);
        db.open(0);
        Cursor cursor = db.getFoldersByKind(5L);
        for (int i = 0; i < cursor.getCount(); i++) {
            // An f_id that does not parse becomes 0, and such a row is left out of the targets
            // below.
            long id = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(cursor, "f_id"), 0L);
            String name = AppUtils.getStringColumn(cursor, "f_name");
            String protect = AppUtils.getStringColumn(cursor, "f_protect");
            // The folder shown now is no target.
            if (id != 0L && id != state.timestamp) {
                ids.add(id);
                // Each name is passed through ProtectSpec with the folder's f_protect value before
                // it is listed.
                names.add(new ProtectSpec(new VideoCacheStore(3), protect, false).transformText(name));
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        // names and ids stay index-matched, so entry i of the chooser moves the memos to ids[i].
        new Handler(Looper.getMainLooper()).post(new ActionTask(names, fragment, ids, first, second, 8));
    }
}
