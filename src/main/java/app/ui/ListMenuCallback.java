/*
 * Drives FolderFragment's multi-select action mode, using the pinned flag of entries in the shared
 * task queue as the selection. Creating the mode hands the menu to a background task. Preparing it
 * counts pinned entries to title the bar, or ends the mode when none remain. Item clicks delete,
 * run task 12 on the selected indices, or mark every entry, and destroying the mode clears every
 * flag and restores the fragment's menu. onAction starts task 7 with the owner's context on a new
 * thread.
 */
package app.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.braleria.esmemo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ListMenuCallback implements androidx.appcompat.view.ActionMode.Callback, ActionCallback3 {
    public final int kind;
    public final FolderFragment owner;

    public ListMenuCallback(FolderFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode callback, MenuItem item) {
        // A null item yields a null id, which matches no branch, so the click is only
        // acknowledged.
        Integer itemId = (item != null) ? item.getItemId() : null;
        FolderFragment fragment = owner;
        if (itemId != null && itemId.intValue() == R.id.delete) {
            // The collected indices are handed to confirmDelete; nothing is removed in this
            // method.
            ArrayList selected = FolderFragment.collectSelectedIndices(-1);
            fragment.confirmDelete(selected);
        } else if (itemId != null && itemId.intValue() == R.id.shuffle) {
            ArrayList selected2 = FolderFragment.collectSelectedIndices(-1);
            // Task 12 runs on its own thread; the click does not wait for it.
            Thread t = new Thread(new TaskRunnable(12, fragment, selected2));
            t.start();
        } else if (itemId != null && itemId.intValue() == R.id.pin) {
            ArrayList<EntryData> values = AppState.getTaskQueue().getValues();
            int count = values.size();
            // Marks every entry in the queue, so the count in onPrepareActionMode equals the queue
            // size after the invalidate below.
            for (int i = 0; i < count; i++) {
                EntryData entry = values.get(i);
                entry.pinned = true;
            }
            // invalidate makes the mode re-run onPrepareActionMode, which retitles the bar with
            // the new count.
            callback.invalidate();
            fragment.scrollToItem(-1L);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode callback) {
        // Clearing every flag means a later mode starts with a count of zero.
        ArrayList<EntryData> values = AppState.getTaskQueue().getValues();
        int count = values.size();
        for (int i = 0; i < count; i++) {
            EntryData entry = values.get(i);
            entry.pinned = false;
        }
        FolderFragment fragment = owner;
        fragment.scrollToItem(-1L);
        fragment.restoreMenuState();
    }

    @Override
    public void onAction() {
        // Both branches start the same task 7 on a new thread with the owner's context, which may
        // be null.
        switch (kind) {
            case 1: {
                Context ctx = owner.context;
                Context context = (ctx != null) ? ctx : null;
                new Thread(new TaskRunnable(7, context, null)).start();
                return;
            }
            default: {
                Context ctx = owner.context;
                Context context = (ctx != null) ? ctx : null;
                new Thread(new TaskRunnable(7, context, null)).start();
            }
        }
    }

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode callback, Menu menu) {
        // The menu and mode are handed to background task 5 on a new thread, and the method
        // returns true at once without waiting for it.
        Thread t = new Thread(new BackgroundTask(owner, menu, callback, 5));
        t.start();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode callback, Menu menu) {
        ArrayList<EntryData> values = AppState.getTaskQueue().getValues();
        int count = values.size();
        int matched = 0;
        for (int i = 0; i < count; i++) {
            EntryData entry = values.get(i);
            if (entry.pinned) {
                matched++;
            }
        }
        // With no pinned entries the mode finishes itself, and the fragment's scroll and menu
        // state are restored as in onDestroyActionMode.
        if (matched == 0) {
            callback.finish();
            FolderFragment fragment = owner;
            fragment.scrollToItem(-1L);
            fragment.restoreMenuState();
            return true;
        } else {
            Context ctx = owner.context;
            if (ctx == null) ctx = null;
            // When a context exists the locale comes from a_2.p; a missing context or a null
            // result falls back to the default locale.
            Locale locale = (ctx == null)
                    ? Locale.getDefault()
                    : com.google.android.gms.internal.ads.a_2.p(ctx, 0);
            Locale finalLocale = (locale == null) ? Locale.getDefault() : locale;
            // The title is just the count, e.g. three pinned entries give "3".
            String title = String.format(finalLocale, "%d", Arrays.copyOf(new Object[]{matched}, 1));
            callback.setTitle(title);
            return true;
        }
    }
}
