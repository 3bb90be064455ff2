package app.ui;

import androidx.appcompat.view.ActionMode;

/**
 * The site-login folder's counterpart of DismissTask, posted to the main thread after a database
 * change. The constructor's argument order picks the mode: fragment first gives 0, dialog first
 * takes the given mode. Mode 0 reloads before dismissing. Any other mode dismisses first, leaves
 * the selection mode if it is on, then reloads with true.
 */
public final class DialogDismissTask implements Runnable {
    public final int mode;
    public final AlertDialogFragment dialog;
    public final FolderFragment fragment;

    public DialogDismissTask(FolderFragment folderFragment, AlertDialogFragment alertDialogFragment) {
        this.mode = 0;
        this.fragment = folderFragment;
        this.dialog = alertDialogFragment;
    }

    public DialogDismissTask(AlertDialogFragment alertDialogFragment, FolderFragment folderFragment, int mode) {
        this.mode = mode;
        this.dialog = alertDialogFragment;
        this.fragment = folderFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.reloadFolder(-1L, false);
                this.dialog.dismissDialog();
                break;
            default:
                this.dialog.dismissDialog();
                // isLoading is set while items are being selected.
                if (this.fragment.isLoading) {
                    ActionMode actionMode = this.fragment.selectionHolder;
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    this.fragment.scrollToItem(-1L);
                    this.fragment.restoreMenuState();
                }
                this.fragment.reloadFolder(-1L, true);
                break;
        }
    }
}
