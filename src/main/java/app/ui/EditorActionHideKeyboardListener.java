/*
 * Hides the soft keyboard when the user triggers an editor action in a text field. It uses the
 * stored EditText and Context, not the view passed to the callback.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActionHideKeyboardListener implements TextView.OnEditorActionListener {
    public final Context context;
    public final EditText text;

    public EditorActionHideKeyboardListener(Context context, EditText editText) {
        this.context = context;
        this.text = editText;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        EditText[] editTextArr = {this.text};
        Context context = this.context;
        Object systemService = context != null ? context.getSystemService("input_method") : null;
        // A null context, or a service that is not an InputMethodManager, leaves the keyboard as
        // it is.
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        View target = editTextArr[0];
        if (target == null || inputMethodManager == null) {
            // Both paths return true, which tells TextView the action was handled.
            return true;
        }
        inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        return true;
    }
}
