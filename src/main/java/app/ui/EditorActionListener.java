/*
 * Editor-action handler shared by several fragments, where kind decides how the stored fragment is
 * cast and what the action does. Kind 0 runs an AlertDialogFragment's positive callback. Kind 3
 * trims a MemoListFragment's search text and may add an item. Kinds 1, 2, 4 and every other value
 * only hide the soft keyboard from the fragment's search field. Every branch returns true, so the
 * editor action is always reported as handled. The kind must match the fragment type passed to the
 * constructor, or the cast throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Fragment fragment;

    public EditorActionListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                AlertDialogFragment fragment = (AlertDialogFragment) this.fragment;
                Function1 positiveCallback = fragment.positiveCallback;
                // With no positive callback set the action does nothing, but it is still consumed.
                if (positiveCallback != null) {
                    positiveCallback.invoke(fragment);
                }
                return true;
            }
            case 1: {
                FolderListFragment fragment = (FolderListFragment) this.fragment;
                Context context = fragment.context;

                // Hide the soft keyboard
                final EditText[] editTextArray = new EditText[]{fragment.searchInput};
                // The manager is fetched through the untyped getSystemService call: a null
                // context, or a result that is not an InputMethodManager, leaves systemService
                // null and the hide call below is skipped.
                Object systemService = null;
                Object serviceObj = null;
                if (context != null) {
                    serviceObj = context.getSystemService("input_method");
                }
                if (serviceObj instanceof InputMethodManager) {
                    systemService = serviceObj;
                }
                EditText currentField = editTextArray[0];
                // The hide request needs both a field and a manager; the window token it uses is
                // taken from the field.
                if (currentField != null && (InputMethodManager) systemService != null) {
                    ((InputMethodManager) systemService).hideSoftInputFromWindow(currentField.getWindowToken(), 0);
                }
                return true;
            }
            case 2: {
                BirthdayFragment fragment = (BirthdayFragment) this.fragment;
                // This fragment type exposes its context as hostContext; the keyboard steps are
                // otherwise the same as in case 1.
                Context context = fragment.hostContext;

                // Hide the soft keyboard
                final EditText[] editTextArray = new EditText[]{fragment.searchInput};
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
                return true;
            }
            case 3: {
                MemoListFragment fragment = (MemoListFragment) this.fragment;
                // When searchInput is null, String.valueOf yields the string "null" rather than a
                // null reference.
                String text = String.valueOf(
                        fragment.searchInput != null
                                ? fragment.searchInput.getText()
                                : null
                );
                text = StringsKt.trim(text).toString();
                if (text != null) {
                    // addItem runs only when this call returns non-zero for the trimmed text; an
                    // empty search field therefore depends on that call's result for empty input.
                    if (com.google.android.gms.internal.ads.a_2.f(text) != 0) {
                        fragment.addItem();
                    }
                }
                return true;
            }
            case 4: {
                // FolderFragment and the default TextMemoFolderFragment name their input
                // searchField, unlike the searchInput used in cases 1 to 3.
                FolderFragment fragment = (FolderFragment) this.fragment;
                Context context = fragment.context;

                // Hide the soft keyboard
                final EditText[] editTextArray = new EditText[]{fragment.searchField};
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
                return true;
            }
            default: {
                TextMemoFolderFragment fragment = (TextMemoFolderFragment) this.fragment;
                Context context = fragment.context;

                // Hide the soft keyboard
                final EditText[] editTextArray = new EditText[]{fragment.searchField};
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
                return true;
            }
        }
    }
}
