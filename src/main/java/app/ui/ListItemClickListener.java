/*
 * Forwards a list item click to the owning dialog's item-select callback with the dialog and the
 * clicked position; that callback must be set before any click arrives.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialogFragment owner;

    public ListItemClickListener(AlertDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        kotlin.jvm.functions.Function2 listener = owner.itemSelectCallback;
        listener.invoke(owner, pos);
    }
}
