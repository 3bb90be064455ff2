/*
 * onDone sets isEmpty on the owner fragment, asks its activity to rebuild the options menu, and
 * reloads the folder with -1 and false. onAction starts TaskRunnable 7 on a new thread with the
 * fragment's context; both branches do the same, so mode changes nothing there.
 */
package app.ui;

import androidx.activity.ComponentActivity;

/**
 * Marks the list as changed and reloads it, or starts a background task.
 */
public final class RefreshCallback implements Callback2, ActionCallback3 {

    public final int mode;
    public final MemoListFragment owner;

    public RefreshCallback(MemoListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override public void onDone() {
        MemoListFragment fragment;

        (fragment = this.owner).isEmpty = true;
        // getActivity can return null once the fragment is detached; the menu step is then skipped
        // but the reload still runs.
        ComponentActivity act = fragment.getActivity();
        if (act != null) {
            act.invalidateMenu();
        }

        (fragment).reloadFolder(-1L, false);
    }

    @Override public void onAction() {
        switch (this.mode) {
            case 1: {
                // The thread is not joined, so onAction returns before the task ends.
                Thread task = new Thread(new TaskRunnable(
                        7, (this.owner).attachedContext == null ? null : this.owner.attachedContext, null));
                task.start();
                return;
            }
            default: {
                Thread task = new Thread(new TaskRunnable(
                        7, (this.owner).attachedContext == null ? null : this.owner.attachedContext, null));
                task.start();
                return;
            }
        }
    }
}
