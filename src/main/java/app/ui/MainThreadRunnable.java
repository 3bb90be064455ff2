/*
 * Runnable wrapper that runs the given task on whichever thread calls run; both modes do the same
 * thing.
 */
package app.ui;

public final class MainThreadRunnable implements Runnable {
    public final int mode;
    public final Runnable task;

    public MainThreadRunnable(Runnable task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.task.run();
                break;
            default:
                this.task.run();
                break;
        }
    }
}
