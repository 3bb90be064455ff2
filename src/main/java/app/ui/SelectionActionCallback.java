/*
 * Drives the contextual action bar for multi-selection in a FolderListFragment. Selection state
 * lives in the done flag of each RecordItem in the shared list cache from AppState. Select-all
 * sets every flag, onPrepareActionMode counts the flags for the title or ends the mode at zero,
 * and onDestroyActionMode clears them. Menu items delete, add to the cart in a waited-on thread,
 * or select all. onAction starts the same background task for every mode.
 */
package app.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import com.braleria.esmemo.R;
import app.tasks.MultiActionRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class SelectionActionCallback implements ActionMode.Callback, ActionCallback3 {
    public final int mode;
    public final FolderListFragment owner;

    public SelectionActionCallback(FolderListFragment folderListFragment, int i) {
        this.mode = i;
        this.owner = folderListFragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        Integer numValueOf = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
        FolderListFragment folderListFragment = this.owner;
        if (numValueOf != null && numValueOf.intValue() == R.id.menu_del) {
            // Builds the index list with the argument -1 and passes it to the delete dialog.
            folderListFragment.showDeleteDialog(FolderListFragment.selectedIndices(-1));
        } else if (numValueOf != null && numValueOf.intValue() == R.id.menu_cart) {
            ArrayList arrayListSelectedIndices = FolderListFragment.selectedIndices(-1);
            // The caller blocks on join until the task ends; an interrupt stops the wait but not
            // the thread.
            Thread thread = new Thread(new TaskRunnable(8, folderListFragment, arrayListSelectedIndices));
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException unused) {
            }
        } else if (numValueOf != null && numValueOf.intValue() == R.id.menu_done) {
            ArrayList itemCache = AppState.getListCache().getValues();
            int size = itemCache.size();
            for (int i = 0; i < size; i++) {
                ((RecordItem) itemCache.get(i)).done = true;
            }
            // invalidate makes the framework call onPrepareActionMode again, which updates the
            // count in the title.
            actionMode.invalidate();
            folderListFragment.scrollToItem(-1L);
        }
        // Returns true for any item, whether or not it matched a branch.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clearing every flag means the next selection starts with nothing selected.
        ArrayList itemCache = AppState.getListCache().getValues();
        int size = itemCache.size();
        for (int i = 0; i < size; i++) {
            ((RecordItem) itemCache.get(i)).done = false;
        }
        FolderListFragment folderListFragment = this.owner;
        folderListFragment.scrollToItem(-1L);
        folderListFragment.onSearchClosed();
    }

    @Override
    public void onAction() {
        switch (this.mode) {
            case 1:
                FolderListFragment folderListFragment = this.owner;
                Context context = folderListFragment.context;
                new Thread(new TaskRunnable(7, context, null)).start();
                break;
            default:
                FolderListFragment folderListFragment2 = this.owner;
                Context context2 = folderListFragment2.context;
                new Thread(new TaskRunnable(7, context2, null)).start();
                break;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Menu setup runs on a new thread with code 29; returning true lets the action mode start
        // without waiting for it.
        new Thread(new MultiActionRunnable(this.owner, menu, actionMode, 29)).start();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        int i = 0;
        ArrayList itemCache = AppState.getListCache().getValues();
        int size = itemCache.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (((RecordItem) itemCache.get(i2)).done) {
                i++;
            }
        }
        FolderListFragment folderListFragment = this.owner;
        // Nothing selected any more: leave selection mode.
        if (i == 0) {
            // finish leads the framework to call onDestroyActionMode, which clears the flags and
            // again scrolls and closes the search.
            actionMode.finish();
            folderListFragment.scrollToItem(-1L);
            folderListFragment.onSearchClosed();
        } else {
            Context context = folderListFragment.context;
            Locale localeP = context == null ? Locale.getDefault() : com.google.android.gms.internal.ads.a_2.p(context, 0);
            if (localeP == null) {
                localeP = Locale.getDefault();
            }
            Object[] objArr = {Integer.valueOf(i)};
            // Formats the count with the locale derived from the context, or the default locale if
            // there is no context; e.g. three flagged items give the title "3".
            String str = String.format(localeP, "%d", Arrays.copyOf(objArr, 1));
            actionMode.setTitle(str);
        }
        return true;
    }
}
