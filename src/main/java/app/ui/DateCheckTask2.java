/*
 * Checks a reminder time picked in the article fragment and saves it to the local store only when
 * it lies ahead of now and differs from the values captured at construction. The constructor takes
 * the earlier year, month, day, hour and minute, and run compares them with the fragment's current
 * fields, so the fragment must hold the new choice before run is called. Every run ends by handing
 * the outcome to ReminderUpdateTask on the main thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

import app.store.LocalDataStore;

public final class DateCheckTask2 implements Runnable {
    public final ArticleFragment fragment;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final AlertDialogFragment dialog;

    public DateCheckTask2(ArticleFragment articleFragment, int i2, int i3, int i4, int i5, int i6, AlertDialogFragment alertDialogFragment) {
        this.fragment = articleFragment;
        this.year = i2;
        this.month = i3;
        this.day = i4;
        this.hour = i5;
        this.minute = i6;
        this.dialog = alertDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        ArticleFragment articleFragment = this.fragment;
        // Calendar months start at zero, so a stored month of 1 becomes 0 here. Seconds are set to
        // 0 so only the minute counts in the comparison with now.
        calendar.set(articleFragment.year, articleFragment.month - 1, articleFragment.day, articleFragment.hour, articleFragment.minute, 0);
        boolean before = calendar.before(calendar2);
        boolean unchanged = articleFragment.year == this.year && articleFragment.month == this.month && articleFragment.day == this.day
                && articleFragment.hour == this.hour && articleFragment.minute == this.minute;
        long timeInMillis = calendar.getTimeInMillis();
        // The store is written only for a time that is both in the future and changed. A past time
        // or the same time skips the write but is still reported to ReminderUpdateTask.
        if (!before && !unchanged) {
            LocalDataStore database = new LocalDataStore(articleFragment.hostContext);
            database.open(1);
            AppHelper.updateMemo(database, articleFragment.articleId, null, null, -1L, -1L, timeInMillis, -1, -1L);
            database.close();
            ArticleFragment.markAdRequested(false);
        }
        // Posting to the main looper lets the UI follow-up run there, whatever thread run was
        // called on.
        handler.post(new ReminderUpdateTask(before, articleFragment, unchanged, this.dialog, timeInMillis));
    }
}
