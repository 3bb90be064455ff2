/*
 * Looks up the memo at position in the selected rows of the shared folder tree, and a stale
 * position does nothing. A nonzero index clears the alarm on a joined worker thread, reschedules
 * and reloads. Index 0 writes a start date and time into five fields of the owner, then builds the
 * dialog with two summary views and their picker listeners. That dialog's OK runs
 * ReminderCheckRunnable with the values shown at opening and waits for it.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.store.LocalDataStore;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Choice of the memo alarm dialog (DateLabelAction kind 1) for the memo at position: item 0 opens
 * the date and time dialog (a new alarm starts 30 minutes from now) whose OK saves through
 * ReminderCheckRunnable; item 1 removes the memo's alarm.
 */
public final class ReminderHandler implements Function2 {
    public final TextMemoFolderFragment owner;
    public final int position;

    public ReminderHandler(TextMemoFolderFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final Object invoke(Object dialogArg, Object indexArg) {
        final TextMemoFolderFragment owner = this.owner;
        final ArrayList items = AppState.getFolderTree().getSelected();
        // The list may have changed since the choice dialog opened, so an out-of-range position is
        // dropped.
        if (this.position < 0 || this.position >= items.size()) {
            return Unit.INSTANCE;
        }
        final EventData event = (EventData) items.get(this.position);
        final Context context = owner.context;
        // Every index other than 0 counts as removal, not only 1.
        if (((Number) indexArg).intValue() != 0) {
            Thread thread = new Thread(() -> {
                LocalDataStore store = new LocalDataStore(context);
                store.open(1);
                AppHelper.updateMemo(store, event.rowId, null, null, -1L, -1L, 0L, -1, -1L);
                store.close();
            });
            thread.start();
            try { thread.join(); } catch (InterruptedException ignored) {}
            // After the joined write, alarms are scheduled again and the list reloads, so the
            // removed alarm disappears from view.
            AppHelper.runInBackground(context);
            owner.reloadItems(false);
            return Unit.INSTANCE;
        }
        Calendar calendar = Calendar.getInstance();
        // With no saved alarm, the start is now plus 30 minutes (14:45 becomes 15:15, and 23:50
        // rolls over to the next day); otherwise it is the saved time.
        if (event.repeatMillis == 0L) {
            calendar.add(Calendar.MINUTE, 30);
        } else {
            calendar.setTimeInMillis(event.repeatMillis);
        }
        owner.firstDatePart = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so one is added and January is stored as 1.
        owner.secondDatePart = calendar.get(Calendar.MONTH) + 1;
        owner.thirdDatePart = calendar.get(Calendar.DAY_OF_MONTH);
        owner.timeHour = calendar.get(Calendar.HOUR_OF_DAY);
        owner.timeMinute = calendar.get(Calendar.MINUTE);
        // The saved alarm, or all zeros for a new one; an unchanged time is not stored again.
        boolean none = event.repeatMillis == 0L;
        int year = none ? 0 : owner.firstDatePart;
        int month = none ? 0 : owner.secondDatePart;
        int day = none ? 0 : owner.thirdDatePart;
        int hour = none ? 0 : owner.timeHour;
        int minute = none ? 0 : owner.timeMinute;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_reminder, owner.container, false);
        CSVAutoFitTextView dateView = (CSVAutoFitTextView) layout.findViewById(R.id.time_text_view);
        CSVAutoFitTextView timeView = (CSVAutoFitTextView) layout.findViewById(R.id.calendar_type_text_view);
        dateView.setTextColor(AppHelper.getAccentColor(owner.themeIndex, true));
        timeView.setTextColor(AppHelper.getAccentColor(owner.themeIndex, true));
        owner.bindSummary(dateView, timeView);
        // Kind 0 is attached to the date view and kind 1 to the time view; each listener gets both
        // views.
        dateView.setOnClickListener(new DialogOpenClickListener(owner, dateView, timeView, 0));
        timeView.setOnClickListener(new DialogOpenClickListener(owner, dateView, timeView, 1));
        final AlertDialogFragment dialog = AppHelper.createThemeConfig(context);
        dialog.setTitle(R.string.set_reminder);
        dialog.setCustomView(layout);
        // Final copies for the anonymous listener. They keep the values from when the dialog
        // opened, not later picks.
        final int y = year, m = month, d = day, h = hour, min = minute;
        final int index = this.position;
        dialog.setPositiveButton(android.R.string.ok, new Function1() {
            @Override
            public Object invoke(Object o) {
                // The runnable gets the owner, the opening values, the same items list and the
                // position. The click waits for it with join.
                Thread thread = new Thread(new ReminderCheckRunnable(owner, y, m, d, h, min, items, index, dialog));
                thread.start();
                try { thread.join(); } catch (InterruptedException ignored) {}
                return Unit.INSTANCE;
            }
        });
        // Cancel has no handler.
        dialog.setNegativeButton(android.R.string.cancel, null);
        // The context must be an ActivityESMemo to reach its fragment manager; any other Context
        // type fails this cast.
        dialog.showFragment(((ActivityESMemo) context).getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
