/*
 * Kotlin one-argument callback for a dialog click that acts on a MemoListFragment according to the
 * mode fixed at construction. Modes 0 and 1 run background work on a new thread and block the
 * caller until it ends. Modes 2 and above dismiss the stored dialog and clear the fragment's
 * search. The dialog passed to invoke is cast but not used; only the stored one is acted on.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActionInvoker implements Function1 {
    public final int mode;
    public final AlertDialogFragment dialog;
    public final MemoListFragment service;

    public ActionInvoker(AlertDialogFragment dialog, MemoListFragment service, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.service = service;
    }

    /**
     * Fixes mode 1, in which the stored dialog is handed to a DeferredTask of kind 7 instead of
     * being dismissed here.
     */
    public ActionInvoker(MemoListFragment service, AlertDialogFragment dialog) {
        this.mode = 1;
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
                this.dialog.dismissDialog();
                MemoListFragment memoListFragment = this.service;
                Thread thread = new Thread(new TaskRunnable(11, memoListFragment, AppState.getFolderCache()));
                thread.start();
                try {
                    // join makes invoke return only after the task ends; an interrupt ends only
                    // the wait, not the task.
                    thread.join();
                    break;
                } catch (InterruptedException unused) {
                    break;
                }
            case 1:
                AlertDialogFragment alertDialogFragment2 = (AlertDialogFragment) obj;
                Thread thread2 = new Thread(new DeferredTask(this.service, this.dialog, 7));
                thread2.start();
                try {
                    thread2.join();
                    break;
                } catch (InterruptedException unused2) {
                    break;
                }
            case 2:
                AlertDialogFragment alertDialogFragment3 = (AlertDialogFragment) obj;
                this.dialog.dismissDialog();
                this.service.clearSearch();
                break;
            default:
                AlertDialogFragment alertDialogFragment4 = (AlertDialogFragment) obj;
                this.dialog.dismissDialog();
                this.service.clearSearch();
                break;
        }
        return Unit.INSTANCE;
    }
}
