package handlers;

import com.braleria.esmemo.ActivityFolderEdit;

import app.ui.VoidCallback;

/**
 * After the lock tip of the folder editor (kind 5): asks the new passcode of the folder at pos
 * (twice) and locks the folder with it.
 */
public final class FolderLockAction implements VoidCallback {
    public final ActivityFolderEdit activity;
    public final int position;
    public final int kind;

    public FolderLockAction(ActivityFolderEdit activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onDone() {
        activity.lockFolder(position);
    }
}
