package ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Keyboard helper of the drawer search bar (ClickDispatcher kind 3). */
public final class InputHelper {
    private InputHelper() {
    }

    /** Hides the soft keyboard shown for the field; does nothing without a context or field. */
    public static void hideInputs(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        Object service = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            ((InputMethodManager) service).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
