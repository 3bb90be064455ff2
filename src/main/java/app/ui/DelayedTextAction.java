/*
 * Dialog callback that schedules work on the main thread 150 milliseconds later: a TaskRunnable of
 * kind 0, built from the owner's attached context and the edit text, wrapped in a
 * MainThreadRunnable of kind 1. Every kind behaves the same, and the dialog argument is only cast.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DelayedTextAction implements Function1 {

    public DelayedTextAction(@NonNull MemoListFragment owner, @NonNull EditText editText, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.editText = editText;
    }

    public final MemoListFragment owner;
    public final EditText editText;
    public final int kind;

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0 -> {
                AlertDialogFragment it = (AlertDialogFragment) p1;
                Context context = owner.attachedContext;
                // Posting through the main Looper's Handler lets invoke run from any thread while
                // the work still runs on the UI thread. The context is read now, not when the task
                // runs.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new MainThreadRunnable(new TaskRunnable(0, context == null ? null : context, editText), 1), 150);
                return Unit.INSTANCE;
            }
        }
        AlertDialogFragment it = (AlertDialogFragment) p1;
        Context context = owner.attachedContext;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new MainThreadRunnable(new TaskRunnable(0, context == null ? null : context, editText), 1), 150);
        return Unit.INSTANCE;
    }
}
