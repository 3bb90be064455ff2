package app.ui;

import kotlin.jvm.internal.Ref;

/**
 * Main-thread end of a batch insert into a check list (kind 0 = text import, 1 = favourites):
 * closes the dialog, reloads the list, and tells the user when the 1000-item limit stopped it.
 */
public final class RefreshRunnable implements Runnable {
    public final AlertDialogFragment dialog;
    public final MemoListFragment fragment;
    public final Ref.BooleanRef limitReached;
    public final MemoStateHolder holder;
    public final int kind;

    public RefreshRunnable(AlertDialogFragment dialog, MemoListFragment fragment, Ref.BooleanRef limitReached, MemoStateHolder holder, int kind) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.limitReached = limitReached;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        fragment.reloadFolder(-1L, true);
        if (limitReached != null && limitReached.element && fragment.attachedContext != null) {
            AppHelper.showLimitDialog(fragment.attachedContext, holder.label);
        }
    }
}
