/*
 * Runnable that dismisses a dialog and reloads a BirthdayFragment. The constructor's argument
 * order sets the mode. Fragment-first gives mode 0, which reloads before dismissing. Dialog-first
 * gives mode 1, which dismisses first, leaves an active search, and then reloads with the second
 * flag true.
 */
package app.ui;

import androidx.appcompat.view.ActionMode;

public final class DismissTask implements Runnable {
    public final int mode;
    public final AlertDialogFragment dialog;

    public final BirthdayFragment fragment;

    public DismissTask(BirthdayFragment birthdayFragment, AlertDialogFragment alertDialogFragment) {
        this.mode = 0;
        this.fragment = birthdayFragment;
        this.dialog = alertDialogFragment;
    }

    public DismissTask(AlertDialogFragment alertDialogFragment, BirthdayFragment birthdayFragment) {
        this.mode = 1;
        this.dialog = alertDialogFragment;
        this.fragment = birthdayFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.reload(-1L, false);
                this.dialog.dismissDialog();
                break;
            default:
                this.dialog.dismissDialog();
                // Finishing the action mode and resetting scroll position and controls happens
                // only while a search is active.
                if (this.fragment.searching) {
                    ActionMode callback = this.fragment.itemListener;
                    if (callback != null) {
                        callback.finish();
                    }
                    this.fragment.scrollToRecord(-1L);
                    this.fragment.enableControls();
                }
                this.fragment.reload(-1L, true);
                break;
        }
    }
}
