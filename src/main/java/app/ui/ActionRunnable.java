package app.ui;

import kotlin.jvm.internal.Ref;

/**
 * Main-thread end of a check-list job: closes the dialog. Kind 0 (delete ticked items) reloads
 * the list when something was deleted; kind 1 (add to favourites) has nothing more to show here,
 * as the item went to another folder.
 */
public final class ActionRunnable implements Runnable {
    public final AlertDialogFragment dialog;
    public final Object changed;
    public final MemoListFragment fragment;
    public final int kind;

    public ActionRunnable(AlertDialogFragment dialog, Object changed, MemoListFragment fragment, int kind) {
        this.dialog = dialog;
        this.changed = changed;
        this.fragment = fragment;
        this.kind = kind;
    }

    private boolean isSet() {
        if (changed instanceof Ref.BooleanRef) {
            return ((Ref.BooleanRef) changed).element;
        }
        return Boolean.TRUE.equals(changed);
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        if (kind == 0 && isSet()) {
            fragment.reloadFolder(-1L, true);
        }
    }
}
