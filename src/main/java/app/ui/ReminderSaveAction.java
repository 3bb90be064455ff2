package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of the text memo reminder dialog: saves the picked time on a worker thread (DateCheckTask2).
 * The ints are the reminder shown when the dialog opened (all 0 for a new one).
 */
public final class ReminderSaveAction implements Function1 {
    public final ArticleFragment fragment;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;

    public ReminderSaveAction(ArticleFragment fragment, int year, int month, int day, int hour, int minute) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public final Object invoke(Object o) {
        Thread thread = new Thread(new DateCheckTask2(this.fragment, this.year, this.month, this.day, this.hour, this.minute, (AlertDialogFragment) o));
        thread.start();
        try { thread.join(); } catch (InterruptedException ignored) {}
        return Unit.INSTANCE;
    }
}
