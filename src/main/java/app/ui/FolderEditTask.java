/*
 * Saves the order of the folders on the folder edit screen and then reloads that screen. The kind
 * 0 task walks the screen's adapter and writes a new 1-based position for each folder whose stored
 * position no longer matches its index, all inside one store transaction. It then posts a kind 1
 * task to the main thread, and that task calls reloadFolders.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.braleria.esmemo.ActivityFolderEdit;

import app.store.LocalDataStore;

public final class FolderEditTask implements Runnable {
    public final int kind;
    public final ActivityFolderEdit edit;

    public FolderEditTask(ActivityFolderEdit activityFolderEdit, int i2) {
        this.kind = i2;
        this.edit = activityFolderEdit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.kind;
        ActivityFolderEdit activityFolderEdit = this.edit;
        switch (i2) {
            case 0:
                Handler handler = new Handler(Looper.getMainLooper());
                LocalDataStore database = new LocalDataStore(activityFolderEdit);
                database.open(1);
                database.beginTransaction();
                try {
                    ArrayAdapter arrayAdapter = activityFolderEdit.folderAdapter;
                    if (arrayAdapter != null) {
                        int count = arrayAdapter.getCount();
                        int i4 = 0;
                        while (i4 < count) {
                            FolderItem folderItem = (FolderItem) activityFolderEdit.folderAdapter.getItem(i4);
                            // Store the new order only for folders whose position changed
                            if (folderItem != null && folderItem.position != i4 + 1) {
                                // For example, an item at index 2 whose position is 5 gets 3
                                // written, while one already at 3 is left alone.
                                AppHelper.updateFolder(database, folderItem.id, null, null, i4 + 1, -1, null, null);
                            }
                            i4++;
                        }
                    }
                    // An exception thrown in the loop skips this call, so the transaction is ended
                    // without being marked successful.
                    database.setTransactionSuccessful();
                } catch (Exception unused) {
                } finally {
                    // endTransaction sits in finally so the transaction never stays open, whatever
                    // the loop does.
                    database.endTransaction();
                }
                database.close();
                // The reload runs on the main thread after the store is closed, so the screen
                // reads the saved order.
                handler.post(new FolderEditTask(activityFolderEdit, 1));
                return;
            default:
                activityFolderEdit.reloadFolders(-1L, false);
                return;
        }
    }
}
