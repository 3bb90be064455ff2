/*
 * Builds the reorder rows on the calling thread and shows the drag dialog from the main looper.
 * The adapter that dialog returns is stored in fragment.listController. The dialog's OK runs save,
 * which reads the dragged order back from that adapter. save writes the order on a worker thread
 * and joins it before reloading, so the reload sees the new order.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.store.LocalDataStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * "Reorder" of a text memo: shows the folder's memos in a drag list; OK stores the order as
 * t_sort (1-based), turns the automatic sort off and reloads the folder.
 */
public final class NoteListTask implements Runnable {
    public final TextMemoFolderFragment fragment;
    public final SelectionState state;
    public final int position;

    public NoteListTask(TextMemoFolderFragment fragment, SelectionState state, int position) {
        this.fragment = fragment;
        this.state = state;
        this.position = position;
    }

    @Override
    public void run() {
        final ArrayList<Record> rows = new ArrayList<>();
        // itemsC wins when it is set; otherwise the selected rows of the state give the starting
        // order.
        ArrayList sorted = state.itemsC != null ? state.itemsC : state.getSelected();
        for (Object row : sorted) {
            EventData memo = (EventData) row;
            // Each row keeps the memo id together with a text built from title and note, with a
            // null field taken as empty.
            rows.add(new Record(memo.rowId, AppHelper.normalizeMemo(memo.title == null ? "" : memo.title, memo.note == null ? "" : memo.note)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The post may run after the fragment lost its context; then, as with no memos, no
                // dialog opens.
                if (fragment.context == null || rows.isEmpty()) {
                    return;
                }
                // The adapter is kept on the fragment because save reads the final order from it.
                // Moves during the drag go to ItemMoveListener kind 4.
                fragment.listController = ReorderDialogs.show(fragment.context, fragment.container, fragment.themeIndex, rows,
                        new ItemMoveListener(fragment, 4), new Function1() {
                            @Override
                            public Object invoke(Object dialog) {
                                save();
                                return Unit.INSTANCE;
                            }
                        });
            }
        });
    }

    private void save() {
        final TruncatingListAdapter adapter = fragment.listController;
        // No adapter means no reorder dialog was stored, so nothing is written.
        if (adapter == null) {
            return;
        }
        final ArrayList<Long> ids = new ArrayList<>();
        // Ids are taken in the adapter's current order on the calling thread, before the worker
        // starts.
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Record) adapter.getItem(i)).id);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataStore db = new LocalDataStore(fragment.context);
                db.open(1);
                db.beginTransaction();
                try {
                    // The folder's sort string starts with "false" and keeps numRep and repRound.
                    // For example, numRep 2 and repRound 1 give "false/2/1".
                    AppHelper.updateFolder(db, state.timestamp, null, null, -1, -1, null, "false/" + state.numRep + "/" + state.repRound);
                    for (int i = 0; i < ids.size(); i++) {
                        // Position i is stored as i + 1, so three memos get 1, 2 and 3 from top to
                        // bottom.
                        AppHelper.updateMemo(db, ids.get(i), null, null, -1L, -1L, -1L, i + 1, -1L);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    db.endTransaction();
                }
                db.close();
            }
        });
        thread.start();
        try {
            // The join makes reloadItems wait until the write has finished.
            thread.join();
        } catch (InterruptedException ignored) {
        }
        fragment.reloadItems(false);
    }
}
