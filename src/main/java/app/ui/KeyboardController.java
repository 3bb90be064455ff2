/*
 * Handles two input actions around an EditText as a Kotlin one-argument callback: mode 0 hides the
 * soft keyboard and dismisses the dialog passed in, and any other mode schedules a TaskRunnable
 * for that EditText 150 ms later on the main looper.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeyboardController implements Function1 {
    public final int mode;
    public final Context context;
    public final EditText editText;

    public KeyboardController(Context context, EditText editText, int i) {
        this.mode = i;
        this.context = context;
        this.editText = editText;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = this.context;
        EditText editText = this.editText;
        switch (this.mode) {
            case 0:
                View[] views = {editText};
                InputMethodManager inputMethodManager = null;
                // A null context, or a service that is not an InputMethodManager, skips the hide
                // step, but the dialog is still dismissed.
                Object systemService = context != null ? context.getSystemService("input_method") : null;
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                View view = views[0];
                if (view != null && inputMethodManager != null) {
                    // Hiding uses the EditText's window token, so it only takes effect while the
                    // view is attached to a window.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                ((AlertDialogFragment) obj).dismissDialog();
                return Unit.INSTANCE;
            default:
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).postDelayed(new MainThreadRunnable(new TaskRunnable(0, context, editText), 1), 150L);
                return Unit.INSTANCE;
        }
    }
}
