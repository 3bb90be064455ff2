package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of the check-list folder reminder dialog: saves the picked time on a worker thread
 * (DateCheckTask). The ints are the reminder shown when the dialog opened (all 0 for a new one).
 */
public final class ReminderConfirmListener implements Function1 {
    public final MemoListFragment fragment;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final MemoStateHolder holder;
    public final AlertDialogFragment dialog;

    public ReminderConfirmListener(MemoListFragment fragment, int year, int month, int day, int hour, int minute, MemoStateHolder holder, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object o) {
        Thread thread = new Thread(new DateCheckTask(this.fragment, this.year, this.month, this.day, this.hour, this.minute, this.holder, this.dialog));
        thread.start();
        try { thread.join(); } catch (InterruptedException ignored) {}
        return Unit.INSTANCE;
    }
}
