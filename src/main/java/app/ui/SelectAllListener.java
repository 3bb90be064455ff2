package app.ui;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The top-left "select all" icon of the check-list copy dialog (MultiChoiceDialogTask): ticks
 * every box, or clears them all when every box is already ticked. The dialog's checked array is
 * the one the OK and select-ID actions read, so it is changed in place.
 */
public final class SelectAllListener implements Function1 {
    public final AlertDialogFragment dialog;
    public final MemoListFragment owner;
    public final int kind;

    public SelectAllListener(AlertDialogFragment dialog, MemoListFragment owner, int kind) {
        this.dialog = dialog;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object clicked) {
        boolean[] checked = this.dialog.multiChecked;
        if (checked == null) {
            return Unit.INSTANCE;
        }
        boolean allChecked = true;
        for (boolean value : checked) {
            if (!value) {
                allChecked = false;
                break;
            }
        }
        Arrays.fill(checked, !allChecked);
        if (this.dialog.multiChoiceAdapter != null) {
            this.dialog.multiChoiceAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
