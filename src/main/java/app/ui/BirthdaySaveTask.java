/*
 * Runs on a worker thread and writes a birthday row from the dialog's name and memo fields and the
 * fragment's selected date, then hands off to the main thread. It opens a LocalDataStore on the
 * fragment's host context. It then either inserts a new row and logs an analytics event, or
 * updates the row keyed by the edited item's modifiedTime. It closes the store and posts a
 * HideKeyboardTask2 that carries the inserted id, or -1 after an update. SaveBirthdayAction
 * creates this task and waits for it to finish.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.store.LocalDataStore;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Inserts or updates a birthday row, then posts the result to the main thread.
 */
public final class BirthdaySaveTask implements Runnable {

    public final BirthdayFragment fragment;
    public final boolean insert;
    public final MemoListHolder holder;
    public final EditText input;
    public final EditText memoInput;
    public final ArrayList items;
    public final int index;
    public final AlertDialogFragment dialog;

    public BirthdaySaveTask(
        int index,
        EditText input,
        EditText memoInput,
        ArrayList items,
        AlertDialogFragment dialog,
        MemoListHolder holder,
        BirthdayFragment fragment,
        boolean insert
    ) {
        this.fragment = fragment;
        this.insert = insert;
        this.holder = holder;
        this.input = input;
        this.memoInput = memoInput;
        this.items = items;
        this.index = index;
        this.dialog = dialog;
    }

    @Override public final void run() {
        // The Handler is bound to the main looper, so the follow-up task runs on the main thread
        // even though run executes on a worker thread.
        Handler handler = new Handler(Looper.getMainLooper());

        LocalDataStore session;
        Context fragmentContext;
        BirthdayFragment fragment;

        session = new LocalDataStore(
                ((fragmentContext = (fragment = this.fragment).hostContext) == null ? null : fragmentContext));

        session.open(1);

        RepeatRule holder = this.holder;
        EditText input = this.input;
        EditText memoInput = this.memoInput;
        long folderId;

        if (this.insert) {
            String trimmedName = StringsKt.trim(input.getText().toString()).toString();
            // useSolar true stores the date as solar and false stores it as lunar; selLeapMonth is
            // passed along with either type.
            String calendarType = fragment.useSolar ? "solar" : "lunar";
            String trimmedMemo = StringsKt.trim(memoInput.getText().toString()).toString();

            folderId = AppHelper.insertBirthday(
                    session, trimmedName,
                    fragment.selYear, fragment.selMonth, fragment.selDay,
                    calendarType, fragment.selLeapMonth, trimmedMemo, holder.timestamp);

            // Analytics is logged only while the fragment still has a host context; the insert has
            // already happened either way.
            Context ctx = fragment.hostContext == null ? null : fragment.hostContext;
            if (ctx != null) {
                FirebaseAnalytics.getInstance(ctx).logEvent("user_action_add_birthday", null);
            }
        } else {
            // The existing row is found by the modifiedTime of the item at index, so index must
            // lie within items or get throws.
            long cacheKey = ((MemoRecord) this.items.get(this.index)).modifiedTime;
            String trimmedName = StringsKt.trim(input.getText().toString()).toString();
            String calendarType = fragment.useSolar ? "solar" : "lunar";
            String trimmedMemo = StringsKt.trim(memoInput.getText().toString()).toString();

            AppHelper.updateBirthday(
                    session, cacheKey, trimmedName,
                    fragment.selYear, fragment.selMonth, fragment.selDay,
                    calendarType, fragment.selLeapMonth, trimmedMemo, -1, -1L);

            // An update yields no new id, so -1 is handed to HideKeyboardTask2 where an insert
            // would pass its returned id.
            folderId = -1L;
        }

        // The store is closed on the worker thread before the UI step is posted.
        session.close();

        HideKeyboardTask2 task = new HideKeyboardTask2(fragment, input, memoInput, this.dialog, folderId);
        handler.post(task);
    }
}
