/*
 * Callback for a dialog choice: it dismisses the stored holder dialog, then starts an
 * ExportRangeTask for the owner on a new thread with the stored flag and separator.
 */
package app.ui;

public final class SaveAction
        implements kotlin.jvm.functions.Function1 {
    public final AlertDialogFragment holder;
    public final MemoListFragment owner;
    public final boolean flag;
    public final char separator;

    public SaveAction(AlertDialogFragment alertDialogFragment, MemoListFragment memoListFragment, boolean bl, char sep) {
        this.holder = alertDialogFragment;
        this.owner = memoListFragment;
        this.flag = bl;
        this.separator = sep;
    }

    @Override
    public final Object invoke(Object object) {
        AlertDialogFragment dialog = (AlertDialogFragment) object;
        // The dismissal happens before the export starts, and the callback returns Unit at once
        // without waiting for the export.
        this.holder.dismissDialog();
        ExportRangeTask exportRangeTask = new ExportRangeTask(this.owner, this.flag, this.separator);
        new Thread(exportRangeTask).start();
        return kotlin.Unit.INSTANCE;
    }
}
