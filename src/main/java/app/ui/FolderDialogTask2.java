/*
 * Builds the reorder rows from the holder on the calling thread, then posts to the main thread to
 * show the drag dialog, whose adapter is kept in fragment.helper. On OK, save reads the order back
 * from that adapter, writes it in one transaction on a separate thread that it waits for, and then
 * reloads the folder.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.store.LocalDataStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * "Reorder" of a site-login row: shows the folder's sites in a drag list starting near the
 * pressed row; OK stores the order as s_sort (1-based), turns the automatic sort off and reloads.
 */
public final class FolderDialogTask2 implements Runnable {
    public final FolderFragment fragment;
    public final MemoListHolder holder;
    public final int position;

    public FolderDialogTask2(FolderFragment fragment, MemoListHolder holder, int position) {
        this.fragment = fragment;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        final ArrayList<Record> rows = new ArrayList<>();
        // holder.ids is used when set, otherwise the holder's values; every row is read as an
        // EntryData, so another type makes the cast throw.
        ArrayList sorted = holder.ids != null ? holder.ids : holder.getValues();
        for (Object row : sorted) {
            EntryData entry = (EntryData) row;
            rows.add(new Record(entry.id, entry.title));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No dialog appears once the fragment has lost its context or when the folder has
                // no rows.
                if (fragment.context == null || rows.isEmpty()) {
                    return;
                }
                // The returned adapter is stored in fragment.helper, which save reads back when OK
                // is pressed.
                fragment.helper = ReorderDialogs.show(fragment.context, fragment.container, fragment.theme, rows,
                        new ItemMoveListener(fragment, 3), new Function1() {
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
        // The order is taken from the adapter's current item order, so rows dragged to C, A, B are
        // saved as C=1, A=2, B=3.
        final TruncatingListAdapter adapter = fragment.helper;
        if (adapter == null) {
            return;
        }
        final ArrayList<Long> ids = new ArrayList<>();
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
                    // Writing "false/" with the folder's repeat values turns the automatic sort
                    // off, so the manual order just saved is the one used.
                    AppHelper.updateFolder(db, holder.timestamp, null, null, -1, -1, null, "false/" + holder.numRep + "/" + holder.repRound);
                    for (int i = 0; i < ids.size(); i++) {
                        AppHelper.updateSite(db, ids.get(i), null, null, null, null, i + 1, -1L);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    // A failure skips setTransactionSuccessful, so the transaction ends without
                    // being marked successful.
                    db.endTransaction();
                }
                db.close();
            }
        });
        thread.start();
        try {
            // join blocks until the write is done, so the reload below sees the new order; an
            // interrupt ends the wait early and the reload still runs.
            thread.join();
        } catch (InterruptedException ignored) {
        }
        fragment.reloadFolder(-1L, false);
    }
}
