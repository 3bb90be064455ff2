/*
 * Checks a date and time picked on a MemoListFragment against the current clock and against the
 * previous target, stores it for the folder only when it lies ahead and changed, and then reports
 * the outcome on the main looper. The host's totalCount, checkedCount, selectedCount, doneCount
 * and totalSize are read as year, month, day, hour and minute, and the target fields hold the
 * values they are compared with. ToastRunnable mode 0 receives the before and unchanged flags
 * together with the dialog.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.store.LocalDataStore;

import java.util.Calendar;

public final class DateCheckTask implements Runnable {
    public final MemoListFragment host;
    public final int targetYear;
    public final int targetMonth;
    public final int targetDay;
    public final int targetHour;
    public final int targetMinute;
    public final MemoStateHolder state;
    public final AlertDialogFragment dialog;

    public DateCheckTask(MemoListFragment host, int targetYear, int targetMonth, int targetDay, int targetHour, int targetMinute, MemoStateHolder state, AlertDialogFragment dialog) {
        this.host = host;
        this.targetYear = targetYear;
        this.targetMonth = targetMonth;
        this.targetDay = targetDay;
        this.targetHour = targetHour;
        this.targetMinute = targetMinute;
        this.state = state;
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MemoStateHolder memoState = this.state;
        Handler handler = new Handler(Looper.getMainLooper());
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        MemoListFragment memoListFragment = this.host;
        // Calendar months are 0-based, hence the minus 1. checkedCount holds the month and
        // selectedCount the day, matching the targetMonth and targetDay checks below.
        calendar.set(memoListFragment.totalCount, memoListFragment.checkedCount - 1, memoListFragment.selectedCount, memoListFragment.doneCount, memoListFragment.totalSize, 0);
        // Seconds are set to 0 while now keeps its own seconds, so a pick in the current minute
        // counts as past once any second of that minute has gone by.
        boolean before = calendar.before(now);
        boolean unchanged = false;
        if (memoListFragment.totalCount == this.targetYear && memoListFragment.checkedCount == this.targetMonth && memoListFragment.selectedCount == this.targetDay && memoListFragment.doneCount == this.targetHour && memoListFragment.totalSize == this.targetMinute) {
            unchanged = true;
        }
        // store the new time only when it lies ahead and was changed
        if (!before && !unchanged) {
            Context context = memoListFragment.attachedContext;
            LocalDataStore dbSession = new LocalDataStore(context == null ? null : context);
            dbSession.open(1);
            dbSession.beginTransaction();
            try {
                // memoState.timestamp is passed to updateFolder along with the new time as the
                // decimal string of its epoch milliseconds, e.g. 1500000 becomes "1500000".
                AppHelper.updateFolder(dbSession, memoState.timestamp, null, String.valueOf(calendar.getTimeInMillis()), -1, -1, null, null);
                // Reached only when updateFolder returns without throwing; an exception is
                // swallowed and endTransaction still runs in finally.
                dbSession.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                dbSession.endTransaction();
            }
            dbSession.close();
        }
        // The result is posted even when nothing was stored, so the main-thread side hears back on
        // every run.
        handler.post(new ToastRunnable(before, memoListFragment, unchanged, this.dialog, 0));
    }
}
