package app.ui;

import com.braleria.esmemo.ActivityFolderEdit;

/**
 * Main-thread end of creating or renaming a group in the folder editor: closes the name dialog
 * and shows the folders again, at the new group when one was created (newId != -1).
 */
public final class FolderCreatedCallback implements Runnable {
    public final AlertDialogFragment dialog;
    public final int index;
    public final ActivityFolderEdit activity;
    public final long newId;
    public final int kind;

    public FolderCreatedCallback(AlertDialogFragment dialog, int index, ActivityFolderEdit activity, long newId, int kind) {
        this.dialog = dialog;
        this.index = index;
        this.activity = activity;
        this.newId = newId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        activity.reloadFolders(newId, true);
    }
}
