/*
 * Kotlin one-argument function that builds a DatabaseTask from captured values, runs it on a new
 * thread and waits for it before returning Unit. The constructor used fixes kind. kind decides
 * what the untyped fields first and second hold and which DatabaseTask constructor is called.
 */
package app.ui;

import app.tasks.DatabaseTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;

public final class ThreadRunnerAction implements Function1 {
    public final int kind;
    public final MemoListFragment settings;
    public final int id;
    public final Object first;
    public final Object second;
    public final AlertDialogFragment host;

    /**
     * Kind 0: first holds the flags array and second holds the id array.
     */
    public ThreadRunnerAction(MemoListFragment settings, int id, boolean[] flags, Long[] ids, AlertDialogFragment host) {
        this.kind = 0;
        this.settings = settings;
        this.id = id;
        this.first = flags;
        this.second = ids;
        this.host = host;
    }

    /**
     * Kind 1: first holds the MemoStateHolder and second holds the item list.
     */
    public ThreadRunnerAction(MemoListFragment settings, MemoStateHolder store, ArrayList items, int id, AlertDialogFragment host) {
        this.kind = 1;
        this.settings = settings;
        this.first = store;
        this.second = items;
        this.id = id;
        this.host = host;
    }

    @Override
    public final Object invoke(Object dialogArg) {
        int kind = this.kind;
        AlertDialogFragment dialog = (AlertDialogFragment) dialogArg;
        switch (kind) {
            case 0: {
                // These casts hold only because the kind 0 constructor stored these types, so kind
                // and field contents must stay in step.
                boolean[] flags = (boolean[]) this.first;
                Long[] ids = (Long[]) this.second;
                AlertDialogFragment host = this.host;
                MemoListFragment settings = this.settings;
                int id = this.id;
                DatabaseTask task = new DatabaseTask(settings, id, flags, ids, host, 4);
                Thread thread = new Thread(task);
                thread.start();
                try {
                    // invoke blocks until the task ends. An interrupt ends the wait early and is
                    // swallowed, and the task keeps running.
                    thread.join();
                } catch (InterruptedException e) {
                    // ignore
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 takes this path, which is the path the kind 1 constructor
            // depends on.
            default: {
                MemoStateHolder store = (MemoStateHolder) this.first;
                ArrayList memos = (ArrayList) this.second;
                AlertDialogFragment host = this.host;
                MemoListFragment settings = this.settings;
                int id = this.id;
                DatabaseTask task = new DatabaseTask(settings, store, memos, id, host);
                Thread thread = new Thread(task);
                thread.start();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // ignore
                }
                return Unit.INSTANCE;
            }
        }
    }
}
