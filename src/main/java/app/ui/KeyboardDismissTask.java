/*
 * Runnable that closes an input dialog in a fixed order: hide the soft keyboard from the given
 * EditText, dismiss the dialog, then notify the Callback2. Kind 0 also shows a reminder-registered
 * toast between dismissal and notification, and calls the listener without a null check. Every
 * other kind skips the toast and calls the listener only when it is non-null. The toast throttle
 * uses the timestamp AppHelper.lastFetchTime, which ReminderTask2 also reads and writes, so toasts
 * from either class space each other out.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.braleria.esmemo.R;

public final class KeyboardDismissTask implements Runnable {
    public final int kind;
    public final Context context;
    public final EditText input;
    public final AlertDialogFragment dialog;
    public final Callback2 listener;

    public KeyboardDismissTask(
            Context ctx,
            EditText f,
            AlertDialogFragment d,
            Callback2 cb,
            int flag
    ) {
        // 0 selects the toast branch; every other value takes the quiet branch.
        kind = flag;
        context = ctx;
        input = f;
        dialog = d;
        listener = cb;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EditText input = this.input;
                Context context = this.context;
                // Hide the soft keyboard
                final EditText[] editTextArray = new EditText[]{input};
                Object systemService = null;
                // A null context, or a service that is not an InputMethodManager, leaves
                // systemService null so the keyboard step is skipped without error.
                Object serviceObj = null;
                if (context != null) {
                    serviceObj = context.getSystemService("input_method");
                }
                if (serviceObj instanceof InputMethodManager) {
                    systemService = serviceObj;
                }
                EditText currentField = editTextArray[0];
                if (currentField != null && (InputMethodManager) systemService != null) {
                    ((InputMethodManager) systemService).hideSoftInputFromWindow(currentField.getWindowToken(), 0);
                }

                // The dialog is dismissed only after the hide request, which reads the field's
                // window token.
                this.dialog.dismissDialog();

                final Context sctx = context;
                String message = null;
                if (sctx != null) {
                    message = sctx.getString(R.string.msg_reminder_registered);
                }
                // A null context leaves the message empty, and an empty message suppresses the
                // toast below.
                if (message == null) {
                    message = "";
                }

                // Show the toast at most once every 2 seconds
                if (sctx != null && !message.isEmpty()) {
                    long currentTime = System.currentTimeMillis();
                    // Example: last toast at 10000 ms and now 11500 ms gives 1500, not above 2000,
                    // so nothing shows and the timestamp stays; at 12100 ms the difference is
                    // 2100, the toast shows and 12100 is stored.
                    if (currentTime - AppHelper.lastFetchTime > 2000L) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(sctx, message, 0).show();
                        AppHelper.lastFetchTime = currentTime;
                    }
                }

                // Called unconditionally in this branch, so kind 0 needs a non-null listener.
                this.listener.onDone();
                return;
            }
            default: {
                EditText input = this.input;
                Context context = this.context;
                // Hide the soft keyboard
                final EditText[] editTextArray = new EditText[]{input};
                Object systemService = null;
                Object serviceObj = null;
                if (context != null) {
                    serviceObj = context.getSystemService("input_method");
                }
                if (serviceObj instanceof InputMethodManager) {
                    systemService = serviceObj;
                }
                EditText currentField = editTextArray[0];
                if (currentField != null && (InputMethodManager) systemService != null) {
                    ((InputMethodManager) systemService).hideSoftInputFromWindow(currentField.getWindowToken(), 0);
                }

                this.dialog.dismissDialog();

                // This branch accepts a null listener and then ends after the dismissal.
                Callback2 listener = this.listener;
                if (listener != null) {
                    listener.onDone();
                }
                return;
            }
        }
    }
}
