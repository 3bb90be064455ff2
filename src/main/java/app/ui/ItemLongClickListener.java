/*
 * Handles long clicks on rows of a MemoListFragment. Mode 0 builds a themed dialog with five item
 * actions: edit, delete, memo, add to favourites and reorder. The dialog is titled with the row's
 * title and passes the chosen entry to ItemActionHandler2 in mode 3. Any other mode opens the row
 * with editMemo. Every path reports the long click as consumed.
 */
package app.ui;

import android.view.View;

import com.braleria.esmemo.R;

import java.util.ArrayList;

/**
 * Long-click handler for list items: shows a context menu of item actions,
 * or opens the item for editing.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final MemoListFragment adapter;
    public final int position;

    public ItemLongClickListener(MemoListFragment adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final boolean onLongClick(View view) {

        int mode = this.mode;
        MemoListFragment fragment;
        switch (mode) {
            case 0:
            {
                ExpanderList expander = AppHelper.createThemeOptions(
                        ((fragment = this.adapter).attachedContext == null ? null : fragment.attachedContext));

                // Rows are read from the shared folder cache rather than the adapter, so the
                // position is checked against that list's size.
                ArrayList items = AppState.getFolderCache().getItems();
                int index = this.position;
                // An out-of-range position shows no menu but still consumes the long click.
                if (index >= 0 && index < items.size()) {
                    expander.addEntry("EDIT", ItemType.ITEM, R.drawable.ic_menu_edit, R.string.menu_edit);
                    expander.addEntry("DELETE", ItemType.ITEM, R.drawable.ic_menu_delete, R.string.menu_delete);
                    expander.addEntry("MEMO", ItemType.ITEM, R.drawable.ic_menu_memo, R.string.menu_memo);
                    expander.addEntry("ADDTOFAVO", ItemType.ITEM, R.drawable.ic_menu_favorite, R.string.menu_add_favorite);
                    expander.addEntry("REORDER", ItemType.ITEM, R.drawable.ic_menu_reorder, R.string.reorder_label);

                    AlertDialogFragment dialog = AppHelper.createDarkTheme(
                            (fragment.attachedContext == null ? null : fragment.attachedContext));

                    dialog.setTitle(((ListItem) items.get(index)).title);
                    dialog.setNegativeButton(android.R.string.cancel, null);

                    // The handler gets the same fragment and index, so the chosen action applies
                    // to the row that was pressed.
                    expander.attach(dialog, new ItemActionHandler2(fragment, index, 3));
                }

                break;
            }
            default:
                (this.adapter).editMemo(this.position);
                break;
        }

        // Returning true consumes the event, so no ordinary click fires after the long press.
        return true;
    }
}
