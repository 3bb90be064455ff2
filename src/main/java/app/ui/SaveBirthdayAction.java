/*
 * Submit callback for the birthday editor dialog. It reads the name field and, if the name is not
 * blank after trimming, runs BirthdaySaveTask with the same eight values on a new thread and waits
 * for it. The save and the follow-up UI work belong to that task.
 */
package app.ui;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/** Checks the entered name and saves the birthday on a worker thread. */
public final class SaveBirthdayAction implements Function1 {

    public final EditText input;
    public final BirthdayFragment fragment;
    public final boolean insert;
    public final MemoListHolder holder;
    public final EditText memoInput;
    public final ArrayList items;
    public final int index;
    public final AlertDialogFragment dialog;

    public SaveBirthdayAction(
        int index,
        EditText input,
        EditText memoInput,
        ArrayList items,
        AlertDialogFragment dialog,
        MemoListHolder holder,
        BirthdayFragment fragment,
        boolean insert
    ) {
        this.input = input;
        this.fragment = fragment;
        this.insert = insert;
        this.holder = holder;
        this.memoInput = memoInput;
        this.items = items;
        this.index = index;
        this.dialog = dialog;
    }

    @Override public final Object invoke(Object o) {

        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) o;
        String name = this.input.getText().toString();
        // A blank or whitespace-only name does nothing: no row is written and no follow-up task is
        // posted.
        if (name != null && StringsKt.trim((CharSequence) name).length() != 0) {
            Thread thread = new Thread(new BirthdaySaveTask(
                    this.index, this.input, this.memoInput, this.items,
                    this.dialog, this.holder, this.fragment, this.insert));
            thread.start();
            // join blocks the caller until the save ends. When the caller is the main thread, the
            // task's posted follow-up runs only after invoke returns, and an interrupt just ends
            // the wait.
            try { thread.join(); } catch (InterruptedException ignored) {}
        }

        return Unit.INSTANCE;
    }
}
