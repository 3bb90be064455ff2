/*
 * Routes clicks from views in an AlertDialogFragment's list to the owner's callbacks, with kind
 * choosing the behaviour: 0 reports a plain item pick and dismisses the dialog, 1 toggles a
 * multi-choice check state, and any other value records a single-choice selection. Each instance
 * is bound to one item index, and the owner's callbacks, checked array and adapters are read at
 * click time.
 */
package app.ui;

import android.view.View;
import android.widget.BaseAdapter;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final AlertDialogFragment owner;
    public final int index;

    public ClickHandler(AlertDialogFragment owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                kotlin.jvm.functions.Function2 callback = owner.itemSelectCallback;
                if (callback != null) {
                    callback.invoke(owner, index);
                }
                // The dialog is dismissed even when no callback is set, so a plain item click
                // closes it either way.
                owner.dismissDialog();
                break;
            }
            case 1: {
                kotlin.jvm.functions.Function3 callback = owner.multiChoiceCallback;
                // Without a callback or a checked array the click is ignored and no state flips.
                if (callback == null) return;
                boolean[] checked = owner.multiChecked;
                if (checked == null) return;
                // The stored state is flipped first so the callback receives the new value; e.g.
                // false at index 2 becomes true and true is passed on.
                checked[index] = !checked[index];
                callback.invoke(owner, index, checked[index]);
                BaseAdapter adapter = owner.multiChoiceAdapter;
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            }
            default: {
                if (owner.itemSelectCallback == null) return;
                // choiceIndex is updated before the callback and the redraw, so both see the new
                // selection.
                owner.choiceIndex = index;
                owner.itemSelectCallback.invoke(owner, owner.choiceIndex);
                if (owner.choiceAdapter != null) owner.choiceAdapter.notifyDataSetChanged();
            }
        }
    }
}
