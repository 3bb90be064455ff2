/*
 * Dialog-click callback that runs an ItemBatchTask over the stored list on a new thread and blocks
 * the caller until it finishes. Mode 0 uses task kind 2, and any other mode uses kind 0. The
 * MemoListFragment, list and dialog are passed on unchanged, while the clicked dialog argument is
 * cast but not used.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ThreadJoinAction implements Function1 {
    public final int mode;
    public final MemoListFragment task;
    public final ArrayList list;
    public final AlertDialogFragment dialog;

    public ThreadJoinAction(MemoListFragment task, ArrayList list, AlertDialogFragment dialog, int mode) {
        this.mode = mode;
        this.task = task;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
                Thread thread = new Thread(new ItemBatchTask(this.task, this.list, this.dialog, 2));
                thread.start();
                try {
                    // join makes invoke return only after the batch ends. If the waiting thread is
                    // interrupted, it stops waiting and returns while the task keeps running.
                    thread.join();
                    break;
                } catch (InterruptedException unused) {
                    break;
                }
            default:
                AlertDialogFragment alertDialogFragment2 = (AlertDialogFragment) obj;
                ArrayList arrayList = this.list;
                AlertDialogFragment alertDialogFragment3 = this.dialog;
                Thread thread2 = new Thread(new ItemBatchTask(this.task, arrayList, alertDialogFragment3, 0));
                thread2.start();
                try {
                    thread2.join();
                    break;
                } catch (InterruptedException unused2) {
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
