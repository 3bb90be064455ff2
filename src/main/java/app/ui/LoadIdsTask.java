/*
 * Task for the text memo folder screen with two jobs, chosen by which constructor was used. Kind 0
 * reads folder ids of kind 5 from the local store and posts them, with the items and index, to a
 * DispatchTask of code 11. Kind 1 inserts a new memo with the title and note of the entry at
 * index, the current time and the selection's timestamp, then posts a FolderRefreshTask. Both
 * kinds hand results back by posting to the main Looper.
 */
package app.ui;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.store.LocalDataStore;
import app.dispatch2.DispatchTask;

import java.util.ArrayList;

public final class LoadIdsTask implements Runnable {

    /**
     * The argument order tells the two constructors apart; this one sets kind 0.
     */
    public LoadIdsTask(@NonNull TextMemoFolderFragment host, @NonNull SelectionState info, @NonNull ArrayList items, int index) {
        this.kind = 0;
        this.host = host;
        this.info = info;
        this.items = items;
        this.index = index;
    }
    public LoadIdsTask(@NonNull ArrayList items, int index, @NonNull TextMemoFolderFragment host, @NonNull SelectionState info) {
        this.kind = 1;
        this.items = items;
        this.index = index;
        this.host = host;
        this.info = info;
    }
    public final int kind;
    public final TextMemoFolderFragment host;
    public final SelectionState info;
    public final ArrayList items;
    public final int index;
    @Override
    public final void run() {
        SelectionState state = info;
        switch (kind) {
            case 0 -> {
                Handler handler = new Handler(Looper.getMainLooper());
                LocalDataStore db = new LocalDataStore(host.context == null ? null : host.context);
                db.open(0);
                Cursor folders = db.getFoldersByKind(5L);
                ArrayList<Long> arrayList = new ArrayList();
                arrayList.clear();
                try {
                    int folderCount = folders.getCount();
                    for (int i = 0; i < folderCount; i++) {
                        int colIndex = folders.getColumnIndex("f_id");
                        // A missing f_id column yields an empty string, which fails to parse and
                        // leaves folderId at 0.
                        String folderIdStr = colIndex < 0 ? "" : folders.getString(colIndex);
                        long folderId = 0;
                        try {
                            folderId = Long.parseLong(folderIdStr);
                        } catch (Exception e) {
                        }
                        // An id of zero marks an unreadable value and is skipped. The folder equal
                        // to state.timestamp is also left out of the list.
                        if (folderId != 0 && folderId != state.timestamp) {
                            arrayList.add(folderId);
                        }
                        folders.moveToNext();
                    }
                } finally {
                    // Closes the cursor and the store even when reading throws.
                    folders.close();
                    db.close();
                }
                handler.post(new DispatchTask(host, arrayList, items, index, 11));
            }
            default -> {
                Handler handler = new Handler(Looper.getMainLooper());
                String title = ((EventData) items.get(index)).title;
                String content = ((EventData) items.get(index)).note;
                LocalDataStore db = new LocalDataStore(host.context == null ? null : host.context);
                db.open(1);
                db.beginTransaction();
                try {
                    // If the insert throws, the exception is swallowed, setTransactionSuccessful
                    // is skipped, and the refresh is still posted.
                    AppHelper.insertMemo(db, title, content, System.currentTimeMillis(), state.timestamp);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    db.endTransaction();
                }
                db.close();
                handler.post(new FolderRefreshTask(host, 0));
            }
        }
    }
}
