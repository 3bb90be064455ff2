/*
 * Runs the keyboard, dismiss and reload steps in that order on the thread that executes it.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Birthday twin of HideKeyboardTask: hides the keyboard for the name and memo fields, dismisses
 * the dialog and reloads the birthday folder, scrolling to record id (-1 for none).
 */
public final class HideKeyboardTask2 implements Runnable {
    public final BirthdayFragment host;
    public final EditText firstField;
    public final EditText secondField;
    public final AlertDialogFragment dialog;
    public final long id;

    public HideKeyboardTask2(BirthdayFragment host, EditText firstField, EditText secondField, AlertDialogFragment dialog, long id) {
        this.host = host;
        this.firstField = firstField;
        this.secondField = secondField;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public final void run() {
        Context context = this.host.hostContext;
        Object service = context != null ? context.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
        // Without a context or an input method service, the keyboard step is skipped and the
        // dialog still closes.
        if (service instanceof InputMethodManager) {
            InputMethodManager manager = (InputMethodManager) service;
            // Each field is handled through its own window token, and a null field is skipped, so
            // a dialog can pass only one of them.
            for (EditText field : new EditText[]{this.firstField, this.secondField}) {
                if (field != null) {
                    manager.hideSoftInputFromWindow(field.getWindowToken(), 0);
                }
            }
        }
        // Unlike the fields, dialog is not checked for null here and must be set.
        this.dialog.dismissDialog();
        this.host.reload(this.id, true);
    }
}
