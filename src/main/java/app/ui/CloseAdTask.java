/*
 * Runnable that dismisses an AlertDialogFragment and refreshes a FolderListFragment; kind chooses
 * the order of these two steps and any extra steps.
 */
package app.ui;

import androidx.appcompat.view.ActionMode;

public final class CloseAdTask implements Runnable {
    public final int kind;
    public final AlertDialogFragment host;
    public final FolderListFragment holder;

    public CloseAdTask(AlertDialogFragment dialog, FolderListFragment holder, int kind) {
        this.kind = kind;
        host = dialog;
        this.holder = holder;
    }

    /**
     * This constructor fixes kind to 0, which refreshes first and then dismisses.
     */
    public CloseAdTask(FolderListFragment holder, AlertDialogFragment dialog) {
        this.kind = 0;
        this.holder = holder;
        host = dialog;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                holder.refresh(-1L, false);
                host.dismissDialog();
                return;
            }
            // Kind 1 dismisses first. If the list is loading, it also ends any open action mode,
            // resets scrolling and closes search. It then refreshes with true as the second
            // argument.
            case 1: {
                host.dismissDialog();
                FolderListFragment hf = holder;
                boolean z = (hf.loading);
                if (z) {
                    ActionMode s = hf.actionModeState;
                    if (null != s) {
                        s.finish();
                    }
                    hf.scrollToItem(-1L);
                    hf.onSearchClosed();
                }
                hf.refresh(-1L, true);
                return;
            }
            // Any kind other than 0 and 1 does the same two steps as kind 0, but dismisses first.
            default: {
                host.dismissDialog();
                holder.refresh(-1L, false);
                return;
            }
        }
    }
}
