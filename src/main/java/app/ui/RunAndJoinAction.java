/*
 * Kotlin one-argument function that runs an EntryBatchTask on a new thread and waits for it to
 * finish before returning Unit. The task is built from the captured items, settings, mode, flags,
 * keys, store, names and host.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;

public final class RunAndJoinAction implements Function1 {

    public final ArrayList items;
    public final MemoListFragment settings;
    public final int mode;
    public final boolean[] flags;
    public final String[] keys;
    public final MemoStateHolder store;
    public final String[] names;
    public final AlertDialogFragment host;

    public RunAndJoinAction(ArrayList items,
                     MemoListFragment settings,
                     int mode,
                     boolean[] flags,
                     String[] keys,
                     MemoStateHolder store,
                     String[] names,
                     AlertDialogFragment host) {
        this.items = items;
        this.settings = settings;
        this.mode = mode;
        this.flags = flags;
        this.keys = keys;
        this.store = store;
        this.names = names;
        this.host = host;
    }

    @Override
    public final Object invoke(Object dialogArg) {
        // The argument is only cast, not used; an argument that is not an AlertDialogFragment
        // throws ClassCastException.
        AlertDialogFragment dialog = (AlertDialogFragment) dialogArg;
        ArrayList items = this.items;
        boolean[] flags = this.flags;
        String[] keys = this.keys;
        MemoStateHolder store = this.store;
        String[] names = this.names;
        AlertDialogFragment host = this.host;
        MemoListFragment settings = this.settings;
        int mode = this.mode;
        EntryBatchTask task = new EntryBatchTask(items, settings, mode, flags, keys, store, names, host);
        Thread thread = new Thread(task);
        thread.start();
        try {
            // join makes invoke block its caller until the task ends. If the caller is
            // interrupted, the wait ends early while the task keeps running, and the interrupt is
            // not raised again.
            thread.join();
        } catch (InterruptedException e) {
            // ignore
        }
        return Unit.INSTANCE;
    }
}
