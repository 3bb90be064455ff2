/*
 * Handles clicks for a FolderListFragment. Mode 0 opens the input dialog and any mode above 1
 * opens the confirm dialog. Mode 1 decides between the two using the showList flag and the size of
 * the shared list cache.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public final class MemoClickListener implements View.OnClickListener {
    public final int mode;

    public MemoClickListener(FolderListFragment folderListFrag, int i) {
        this.mode = i;
        this.owner = folderListFrag;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                FolderListFragment owner = this.owner;
                owner.showInputDialog(0);
                break;
            case 1:
                owner = this.owner;

                MemoListHolder cache = AppState.getListCache();
                ArrayList folderIds = cache.getValues();

                // If showList is off, the input dialog opens. If it is on, the cache is capped:
                // 1000 or more values shows the limit dialog with the cache label, and 999 goes on
                // to confirm.
                if (!owner.showList) {
                    owner.showInputDialog(0);
                } else if (folderIds.size() >= 1000) {
                    Context context = owner.context;
                    AppHelper.showLimitDialog(context, cache.label);
                } else {
                    owner.showConfirmDialog(0, true);
                }
                break;
            default:
                owner = this.owner;
                owner.showConfirmDialog(0, true);
                break;
        }
    }

    public final FolderListFragment owner;
}
