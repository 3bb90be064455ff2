/*
 * Clears the alarm on a worker thread and joins it, so the calling thread waits for the write.
 * Only then does it close the dialog, reschedule alarms and reload the folder, so both of those
 * see the alarm gone.
 */
package app.ui;

import android.content.Context;

import app.store.LocalDataStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * "Delete" of the check-list folder reminder dialog: clears the folder's alarm (f_arg = ""),
 * closes the dialog, schedules the next alarm again and reloads the folder.
 */
public final class ReminderDeleteListener implements Function1 {
    public final MemoListFragment fragment;
    public final MemoStateHolder holder;
    public final AlertDialogFragment dialog;
    public final int mode;

    public ReminderDeleteListener(MemoListFragment fragment, MemoStateHolder holder, AlertDialogFragment dialog, int mode) {
        this.fragment = fragment;
        this.holder = holder;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object o) {
        final Context context = this.fragment.attachedContext;
        // Context and folder id are read before the thread starts, and the worker uses only these
        // captured values.
        final long folderId = this.holder.timestamp;
        Thread thread = new Thread(() -> {
            LocalDataStore store = new LocalDataStore(context);
            store.open(1);
            AppHelper.updateFolder(store, folderId, null, "", -1, -1, null, null);
            store.close();
        });
        thread.start();
        // The join ensures the write has finished before runInBackground reschedules alarms and
        // the folder reloads.
        try { thread.join(); } catch (InterruptedException ignored) {}
        this.dialog.dismissDialog();
        AppHelper.runInBackground(context);
        this.fragment.reloadFolder(-1L, false);
        return Unit.INSTANCE;
    }
}
