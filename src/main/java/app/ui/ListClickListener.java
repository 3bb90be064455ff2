/*
 * Handles taps on MemoListFragment rows. Mode 0 passes the position, the folder cache's item list
 * and the cache itself to an ItemClickTask on a new thread. Any other mode opens the row with
 * editMemo.
 */
package app.ui;

import android.view.View;

import tasks.ItemClickTask;

import java.util.ArrayList;

public final class ListClickListener implements View.OnClickListener {

    public final int mode;
    public final MemoListFragment adapter;
    public final int position;

    public ListClickListener(MemoListFragment adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0:
                MemoListFragment fragment = this.adapter;
                MemoStateHolder folderCache = AppState.getFolderCache();

                ArrayList listItems = folderCache.getItems();
                // The thread is started and not joined, so the worker reads the live cache list
                // while the UI goes on.
                Thread thread = new Thread(new ItemClickTask(this.position, listItems, folderCache, fragment));
                thread.start();
            {
                // The click returns at once; the task reloads the list when it ends.
                break;
            }
            default:
                (this.adapter).editMemo(this.position);
                break;
        }
    }
}
