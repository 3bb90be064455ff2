/*
 * Drives BirthdayFragment's multi-select action mode and its reload callback, using the selected
 * flag of records in the shared item cache as the selection. Creating the mode passes the menu to
 * background task 1. Preparing it counts selected records to title the bar, or ends the mode when
 * none remain. Item clicks delete, run a dispatch task, or select every record, and destroying the
 * mode clears every flag. onDone flags a reload, refreshes the activity menu and reloads, and
 * onAction starts task 7 with the host context.
 */
package app.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;

import app.tasks.DispatchTask2;

import com.braleria.esmemo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Callbacks of BirthdayFragment, including its multi-select action mode.
 */
public final class SelectionMenuCallback implements Callback2, androidx.appcompat.view.ActionMode.Callback, ActionCallback3 {
    public final int kind;
    public final BirthdayFragment owner;

    public SelectionMenuCallback(BirthdayFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public void onDone() {
        owner.needsReload = true;
        ComponentActivity activity = owner.getActivity();
        if (activity != null) {
            activity.invalidateMenu();
        }
        owner.reload(-1L, false);
    }

    @Override public boolean onActionItemClicked(androidx.appcompat.view.ActionMode p1, MenuItem p2) {
        Integer itemId = (p2 != null) ? p2.getItemId() : null;
        BirthdayFragment outer = owner;
        if (itemId != null && itemId == R.id.delete) {
            // The collected indices are handed to confirmDelete; nothing is removed in this
            // method.
            ArrayList indices = BirthdayFragment.selectedIndices(-1);
            outer.confirmDelete(indices);
        } else if (itemId != null && itemId == R.id.shuffle) {
            ArrayList indices2 = BirthdayFragment.selectedIndices(-1);
            MemoListHolder cache = AppState.getItemCache();
            ArrayList memoItems = cache.getValues();
            // The dispatch task gets the fragment, the cache, the chosen indices and the cache's
            // values, with mode 14.
            DispatchTask2 shuffler = new DispatchTask2(outer, cache, indices2, memoItems, 14);
            Thread runner = new Thread(shuffler);
            runner.start();
            try {
                // Unlike the folder screen, this click waits for the task to finish; an interrupt
                // ends the wait early and is ignored.
                runner.join();
            } catch (InterruptedException ignored) {
            }
        } else if (itemId != null && itemId == R.id.pin) {
            ArrayList<MemoRecord> itemCache = AppState.getItemCache().getValues();
            int size = itemCache.size();
            for (int i = 0; i < size; i++) {
                // Selects every cached record; p1.invalidate then re-runs onPrepareActionMode, so
                // the title shows the full count.
                MemoRecord item = itemCache.get(i);
                item.selected = true;
            }
            p1.invalidate();
            outer.scrollToRecord(-1L);
        }
        return true;
    }

    @Override public void onDestroyActionMode(androidx.appcompat.view.ActionMode p1) {
        // Clearing every flag means a later mode starts with a count of zero.
        ArrayList<MemoRecord> allItems = AppState.getItemCache().getValues();
        int count = allItems.size();
        for (int i = 0; i < count; i++) {
            MemoRecord itm = allItems.get(i);
            itm.selected = false;
        }
        owner.scrollToRecord(-1L);
        owner.enableControls();
    }

    @Override public void onAction() {
        // Both branches start task 7 on a new thread with the host context, which may be null.
        switch (kind) {
            case 2: {
                Context ctx = owner.hostContext;
                Context boundCtx = (ctx != null) ? ctx : null;
                new Thread(new TaskRunnable(7, boundCtx, null)).start();
                return;
            }
            default: {
                Context ctx = owner.hostContext;
                Context boundCtx = (ctx != null) ? ctx : null;
                new Thread(new TaskRunnable(7, boundCtx, null)).start();
            }
        }
    }

    @Override public boolean onCreateActionMode(androidx.appcompat.view.ActionMode callback, Menu menu) {
        // The menu and mode go to background task 1 on its own thread, and the method returns true
        // without waiting.
        new Thread(new BackgroundTask(owner, menu, callback, 1)).start();
        return true;
    }

    @Override public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode callback, Menu menu) {
        ArrayList<MemoRecord> itemCache = AppState.getItemCache().getValues();
        int count = itemCache.size();
        int selectCount = 0;
        for (int i = 0; i < count; i++) {
            if (itemCache.get(i).selected) {
                selectCount++;
            }
        }
        // With nothing selected the mode finishes itself, and scroll and controls are restored as
        // in onDestroyActionMode.
        if (selectCount == 0) {
            callback.finish();
            owner.scrollToRecord(-1L);
            owner.enableControls();
        } else {
            Context ctx = owner.hostContext;
            if (ctx == null) ctx = null;
            // When a context exists the locale comes from a_2.p; a missing context or a null
            // result falls back to the default locale.
            Locale loc = (ctx == null)
                    ? Locale.getDefault()
                    : com.google.android.gms.internal.ads.a_2.p(ctx, 0);
            // The title is just the count, e.g. five selected records give "5".
            String title = String.format(
                    (loc == null) ? Locale.getDefault() : loc,
                    "%d",
                    Arrays.copyOf(new Object[]{selectCount}, 1));
            callback.setTitle(title);
        }
        return true;
    }
}
