package app.ui;

import android.view.View;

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

    /**
     * Always returns true, so the long click is consumed in every mode.
     */
    @Override public final boolean onLongClick(View view) {

        int mode = this.mode;
        MemoListFragment fragment;
        switch (mode) {
            case 0:
            {
                ExpanderList expander = AppHelper.createThemeOptions(
                        ((fragment = this.adapter).attachedContext == null ? null : fragment.attachedContext));

                ArrayList items = AppState.getFolderCache().getItems();
                int index = this.position;
                // Positions outside the current folder cache show no menu and open no dialog.
                if (index >= 0 && index < items.size()) {
                    // The five entries appear in this order. Each has a key string and two
                    // resource ids.
                    expander.addEntry("EDIT", ItemType.ITEM, 2131230938, 2131886179);
                    expander.addEntry("DELETE", ItemType.ITEM, 2131230934, 2131886178);
                    expander.addEntry("MEMO", ItemType.ITEM, 2131230935, 2131886350);
                    expander.addEntry("ADDTOFAVO", ItemType.ITEM, 2131230963, 2131886230);
                    expander.addEntry("REORDER", ItemType.ITEM, 2131230940, 2131886189);

                    AlertDialogFragment dialog = AppHelper.createDarkTheme(
                            (fragment.attachedContext == null ? null : fragment.attachedContext));

                    dialog.setTitle(((ListItem) items.get(index)).title);
                    dialog.setNegativeButton(android.R.string.cancel, null);

                    // The handler receives the index that was checked, so its actions refer to the
                    // same row as the title.
                    expander.attach(dialog, new ItemActionHandler2(fragment, index, 3));
                }

                break;
            }
            default:
                (this.adapter).editMemo(this.position);
                break;
        }

        return true;
    }
}
