/*
 * Background step that compares the reminder time held by a TextMemoFolderFragment with now and
 * with the date and time it was given, then reports on the main thread. Only when that time is
 * neither past nor equal to the given one is it written to the memo at the given index through
 * LocalDataStore. The two result flags, the fragment and the dialog go to a ToastRunnable posted
 * to the main looper.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;

import app.store.LocalDataStore;

public final class ReminderCheckRunnable implements Runnable {
    public final TextMemoFolderFragment reminder;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final ArrayList items;
    public final int index;
    public final AlertDialogFragment dialog;

    public ReminderCheckRunnable(TextMemoFolderFragment reminder, int year, int month, int day, int hour, int minute, ArrayList items, int index, AlertDialogFragment dialog) {
        this.reminder = reminder;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.items = items;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // Calendar months start at 0, so a month part of 3 is set as 2 (March). Seconds are
        // zeroed, but milliseconds keep the current value from getInstance.
        calendar.set(this.reminder.firstDatePart, this.reminder.secondDatePart - 1, this.reminder.thirdDatePart, this.reminder.timeHour, this.reminder.timeMinute, 0);
        boolean before = calendar.before(calendar2);
        boolean z = false;
        // z is true when all five parts match the given year, month, day, hour and minute; both
        // sides use the same one-based month.
        if (this.reminder.firstDatePart == this.year && this.reminder.secondDatePart == this.month && this.reminder.thirdDatePart == this.day && this.reminder.timeHour == this.hour && this.reminder.timeMinute == this.minute) {
            z = true;
        }
        if (!before && !z) {
            Context context = this.reminder.context;
            LocalDataStore dbSession = new LocalDataStore(context);
            // The store is opened in mode 1 and closed right after the single update, in which
            // only the row id and the reminder time in milliseconds carry real values.
            dbSession.open(1);
            AppHelper.updateMemo(dbSession, ((EventData) this.items.get(this.index)).rowId, null, null, -1L, -1L, calendar.getTimeInMillis(), -1, -1L);
            dbSession.close();
        }
        handler.post(new ToastRunnable(before, this.reminder, z, this.dialog, 1));
    }
}
