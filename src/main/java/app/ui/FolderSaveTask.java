package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.braleria.esmemo.ActivityFolderEdit;

import java.util.ArrayList;

import app.store.LocalDataStore;

/**
 * Saves the folder name dialog of the folder editor on a worker thread. index -1 adds a folder of
 * kind type + 1 (1 account, 2 check list, 3 birthdays, 4 site logins, 5 text memos) at row
 * position, renumbering f_sort of all rows; otherwise the folder at index is renamed. Then the
 * dialog closes and the folders are shown again.
 */
public final class FolderSaveTask implements Runnable {
    public final ActivityFolderEdit activity;
    public final String name;
    public final int index;
    public final int type;
    public final int position;
    public final AlertDialogFragment dialog;

    public FolderSaveTask(ActivityFolderEdit activity, String name, int index, int type, int position, AlertDialogFragment dialog) {
        this.activity = activity;
        this.name = name;
        this.index = index;
        this.type = type;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ArrayList rows = new ArrayList(activity.getDisplayItems());
        long savedId = -1L;
        LocalDataStore db = new LocalDataStore(activity);
        db.open(1);
        db.beginTransaction();
        try {
            if (index == -1) {
                savedId = AppHelper.insertFolder(db, name, String.valueOf(type + 1), 0);
                // The new folder takes row position; every row gets its 1-based place.
                ArrayList<Long> order = new ArrayList<>();
                for (Object row : rows) {
                    FolderItem item = (FolderItem) row;
                    if (item.kind < 1000) {
                        order.add(item.id);
                    }
                }
                order.add(Math.max(0, Math.min(position, order.size())), savedId);
                for (int i = 0; i < order.size(); i++) {
                    AppHelper.updateFolder(db, order.get(i), null, null, i + 1, -1, null, null);
                }
            } else if (index >= 0 && index < rows.size()) {
                savedId = ((FolderItem) rows.get(index)).id;
                AppHelper.updateFolder(db, savedId, name, null, -1, -1, null, null);
            }
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            db.endTransaction();
        }
        db.close();
        final long target = savedId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismissDialog();
                activity.reloadFolders(target, true);
            }
        });
    }
}
