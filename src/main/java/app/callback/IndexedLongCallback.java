/*
 * Moves selected list rows into another folder once that folder's row count is known. The count is
 * checked against the 1000-row limit first. The ids are collected from the selected indexes into
 * rows, and the update runs in one database transaction on a new thread. The calling thread waits
 * for that thread before posting the selection end and reload to the main thread. kind chooses
 * both the update call and the Fragment subclass that fragment is cast to.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.store.LocalDataStore;
import app.ui.AppHelper;
import app.ui.EntryData;
import app.ui.EventData;
import app.ui.FolderFragment;
import app.ui.FolderListFragment;
import app.ui.PositionListener;
import app.ui.RecordItem;
import app.ui.TextMemoFolderFragment;

/**
 * Receives the row count of the folder chosen to move rows into (from FolderLoadTask) and moves
 * the selected rows there: kind 1 accounts, 2 site logins, 3 text memos. A folder holds at most
 * 1000 rows; a move that would pass it shows the limit message and moves nothing. Afterwards the
 * selection mode ends and the screen and the drawer counts reload.
 */
public final class IndexedLongCallback implements PositionListener {
    /**
     * Index into folderIds of the destination folder.
     */
    public final int position;
    public final int kind;
    public final Fragment fragment;
    /**
     * Indexes (as Numbers) into rows of the rows to move.
     */
    public final ArrayList selected;
    public final ArrayList rows;
    public final ArrayList folderIds;

    public IndexedLongCallback(int position, int kind, Fragment fragment, ArrayList selected, ArrayList rows, ArrayList folderIds) {
        this.position = position;
        this.kind = kind;
        this.fragment = fragment;
        this.selected = selected;
        this.rows = rows;
        this.folderIds = folderIds;
    }

    @Override
    public void onPositionChanged(int count) {
        final Context context = fragment.getContext();
        // A folder never shown yet holds no count (-1, FolderLoadTask); it takes rows like an empty one.
        if (context == null || position < 0 || position >= folderIds.size()) {
            return;
        }
        // The check uses the selection size. For example, 995 rows plus 6 selected is 1001, which
        // shows the limit message; 994 plus 6 is exactly 1000 and is allowed.
        if (count + selected.size() > 1000) {
            AppHelper.showLimitDialog(context, context.getString(com.braleria.esmemo.R.string.msg_move_limited));
            return;
        }
        final long folderId = ((Number) folderIds.get(position)).longValue();
        final ArrayList<Long> ids = new ArrayList<>();
        for (Object index : selected) {
            int i = ((Number) index).intValue();
            // Stale indexes outside rows are skipped rather than failing the move.
            if (i < 0 || i >= rows.size()) {
                continue;
            }
            Object row = rows.get(i);
            // Each row type gives its own key: timestamp, id or rowId. A row of any other type
            // adds no id.
            if (row instanceof RecordItem) {
                ids.add(((RecordItem) row).timestamp);
            } else if (row instanceof EntryData) {
                ids.add(((EntryData) row).id);
            } else if (row instanceof EventData) {
                ids.add(((EventData) row).rowId);
            }
        }
        final int total = count < 0 ? 0 : count;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataStore db = new LocalDataStore(context);
                db.open(1);
                // All row updates and the folder count share one transaction; it is marked
                // successful only after every step ran without an exception.
                db.beginTransaction();
                try {
                    for (Long id : ids) {
                        // Any kind other than 1 and 2 is treated as a text memo.
                        if (kind == 1) {
                            AppHelper.updateAccount(db, id, null, null, null, null, null, -1, folderId);
                        } else if (kind == 2) {
                            AppHelper.updateSite(db, id, null, null, null, null, -1, folderId);
                        } else {
                            AppHelper.updateMemo(db, id, null, null, -1L, -1L, -1L, -1, folderId);
                        }
                    }
                    // The new count adds the ids actually collected, not the selection size. For
                    // example, 40 rows plus 5 moved ids stores 45.
                    AppHelper.updateFolder(db, folderId, null, null, -1, total + ids.size(), null, null);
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
            // Waiting here means the reload posted below reads the moved rows. An interrupt still
            // goes on to the reload.
            thread.join();
        } catch (InterruptedException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The fragment must be the class matching kind, or the cast throws.
                if (kind == 1) {
                    FolderListFragment owner = (FolderListFragment) fragment;
                    if (owner.actionModeState != null) {
                        owner.actionModeState.finish();
                    }
                    owner.refresh(-1L, true);
                } else if (kind == 2) {
                    FolderFragment owner = (FolderFragment) fragment;
                    if (owner.selectionHolder != null) {
                        owner.selectionHolder.finish();
                    }
                    owner.reloadFolder(-1L, true);
                } else {
                    TextMemoFolderFragment owner = (TextMemoFolderFragment) fragment;
                    if (owner.actionMode != null) {
                        owner.actionMode.finish();
                    }
                    // Text memos reload without a position argument, unlike the other two screens.
                    owner.reloadItems(true);
                }
            }
        });
    }
}
