/*
 * Closes a check-list input dialog. It uses the fragment's attached context to reach the input
 * method service, hides the keyboard for the input's window, and then dismisses the dialog.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Cancel button of the check-list input dialogs (kind 0 = item memo, 1 = rename): hides the
 * keyboard of the input and closes the dialog.
 */
public final class HideKeyboardAction implements Function1 {
    public final MemoListFragment owner;
    public final EditText input;
    public final AlertDialogFragment dialog;
    public final int kind;

    public HideKeyboardAction(MemoListFragment owner, EditText input, AlertDialogFragment dialog, int kind) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ignored) {
        Context context = owner.attachedContext;
        Object service = context == null ? null : context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When there is no attached context, no input method service or no input field, the
        // keyboard step is skipped and only the dismissal runs.
        if (service instanceof InputMethodManager && input != null) {
            ((InputMethodManager) service).hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        // A null dialog is skipped, so the keyboard can still be hidden without one.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        return Unit.INSTANCE;
    }
}
