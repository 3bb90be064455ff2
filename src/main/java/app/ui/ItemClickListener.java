/*
 * Sends a click on a drawer entry to its MemoDrawerFragment host by mode: mode 0 runs the entry's
 * menu action, and any other mode opens the folder with the entry's id, passing false.
 */
package app.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener
{
    public final int mode;
    public final MemoDrawerFragment host;
    public final ListEntry item;

    public ItemClickListener(MemoDrawerFragment host, ListEntry item, int mode) {
        this.mode = mode;
        this.host = host;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                int menuAction = this.item.menuAction;
                this.host.handleMenuAction(menuAction);
                return;
            }
            default: {
                long id = this.item.id;
                this.host.openFolder(id, false);
                return;
            }
        }
    }

}
