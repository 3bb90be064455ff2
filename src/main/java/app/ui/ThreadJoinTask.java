/*
 * Runs a DataActionTask for an ArticleFragment and the dialog passed to invoke on a new thread,
 * then waits for it with join, so the caller is blocked until the task ends. Mode 0 starts
 * DataActionTask in mode 1; any other mode starts it in mode 0.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ThreadJoinTask implements Function1 {
    public final int mode;
    public final ArticleFragment owner;

    public ThreadJoinTask(ArticleFragment articleFragment, int i) {
        this.mode = i;
        this.owner = articleFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
        ArticleFragment articleFragment = this.owner;
        switch (i) {
            case 0:
                Thread thread = new Thread(new DataActionTask(articleFragment, alertDialogFragment, 1));
                thread.start();
                try {
                    // An interrupt ends the wait early and is ignored; invoke then returns while
                    // the thread may still be running.
                    thread.join();
                } catch (InterruptedException unused) {
                }
                return Unit.INSTANCE;
            default:
                Thread thread2 = new Thread(new DataActionTask(articleFragment, alertDialogFragment, 0));
                thread2.start();
                try {
                    thread2.join();
                } catch (InterruptedException unused2) {
                }
                return Unit.INSTANCE;
        }
    }
}
