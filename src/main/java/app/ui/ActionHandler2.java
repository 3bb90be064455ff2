/*
 * Routes callbacks from folder-list dialogs back into a FolderListFragment. onDone depends on the
 * mode: it either refreshes the list and menu or opens input dialog 2. onText and onAction behave
 * the same for every mode.
 */
package app.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;

public final class ActionHandler2 implements Callback2, VoidCallback, ActionCallback3, StringCallback {
    public final int mode;
    public final FolderListFragment owner;

    public ActionHandler2(FolderListFragment folderListFragment, int i) {
        this.mode = i;
        this.owner = folderListFragment;
    }

    @Override
    public void onDone() {
        switch (this.mode) {
            case 0:
                FolderListFragment folderListFragment = this.owner;
                folderListFragment.showList = true;
                ComponentActivity activity = folderListFragment.getActivity();
                // getActivity is null while the fragment is detached; the menu refresh is then
                // skipped, but the list still refreshes.
                if (activity != null) {
                    activity.invalidateMenu();
                }
                folderListFragment.refresh(-1L, false);
                return;
            default:
                this.owner.showInputDialog(2);
                return;
        }
    }

    @Override
    public void onText(String str) {
        FolderListFragment folderListFragment = this.owner;
        // Hands the entered text to the backup dialog, with a SelectionActionCallback in mode 2 as
        // its follow-up.
        AppHelper.showBackupDialog(folderListFragment.context, folderListFragment.container, str, null, new SelectionActionCallback(folderListFragment, 2), true);
    }

    @Override
    public void onAction() {
        FolderListFragment folderListFragment = this.owner;
        Context context = folderListFragment.context;
        // The task runs on a new thread, so the callback returns at once.
        new Thread(new TaskRunnable(7, context, null)).start();
    }
}
