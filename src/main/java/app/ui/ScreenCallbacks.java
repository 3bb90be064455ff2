/*
 * Serves as several callback interfaces for FolderFragment at once. Depending on kind, onDone
 * either marks content visible, refreshes the menu and reloads the folder, or shows item menu 2.
 * onText opens the backup dialog with the given text, and onAction starts task 7 with the owner's
 * context on a new thread.
 */
package app.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;

/**
 * Callbacks of FolderFragment; {@code kind} selects what {@link #onDone()} does.
 */
public final class ScreenCallbacks implements Callback2, VoidCallback, ActionCallback3, StringCallback {
    public final int kind;
    public final FolderFragment owner;

    public ScreenCallbacks(FolderFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public void onDone() {
        switch (kind) {
            case 0: // show content, refresh the menu and reload
                owner.showContent = true;
                // The menu is refreshed only while the fragment has an activity; the reload runs
                // either way.
                ComponentActivity actFolder = owner.getActivity();
                if (actFolder != null) {
                    actFolder.invalidateMenu();
                }
                owner.reloadFolder(-1L, false);
                return;
            default:
                owner.showItemMenu(2);
        }
    }

    @Override public void onText(String text) {
        Context ctx = owner.context;
        // A ListMenuCallback of kind 2 is passed as the dialog's action; its onAction starts task
        // 7.
        AppHelper.showBackupDialog(ctx == null ? null : ctx, owner.container, text, null, new ListMenuCallback(owner, 2), true);
    }

    @Override public void onAction() {
        Context ctx = owner.context;
        Context boundCtx = (ctx != null) ? ctx : null;
        new Thread(new TaskRunnable(7, boundCtx, null)).start();
    }
}
