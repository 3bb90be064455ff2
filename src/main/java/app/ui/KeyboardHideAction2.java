/*
 * Closes a dialog on the folder-edit screen after hiding the soft keyboard opened for its text
 * field. Both modes run the same steps: look up the input method service from the activity, hide
 * the keyboard for the field's window, then dismiss the stored dialog.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import com.braleria.esmemo.ActivityFolderEdit;
import kotlin.Unit;

public final class KeyboardHideAction2 implements Function1 {
    public final int mode;
    public final ActivityFolderEdit activity;
    public final EditText text;
    public final AlertDialogFragment dialog;

    public KeyboardHideAction2(ActivityFolderEdit activityFolderEdit, EditText editText, AlertDialogFragment alertDialogFragment, int i) {
        this.mode = i;
        this.activity = activityFolderEdit;
        this.text = editText;
        this.dialog = alertDialogFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // The dialog passed to invoke is ignored; the one stored at construction is the one that
        // gets dismissed.
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
        ActivityFolderEdit activityFolderEdit = this.activity;
        EditText editText = this.text;
        AlertDialogFragment alertDialogFragment2 = this.dialog;
        switch (i) {
            case 0:
                EditText[] editTextArr = {editText};
                Object systemService = activityFolderEdit != null ? activityFolderEdit.getSystemService("input_method") : null;
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                View view = editTextArr[0];
                // A null field, a null activity or a missing input service skips the hide, but the
                // dialog is still dismissed.
                if (view != null && inputMethodManager != null) {
                    // Uses the window token of the field itself, taken before the dialog is
                    // dismissed.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                alertDialogFragment2.dismissDialog();
                return Unit.INSTANCE;
            default:
                EditText[] editTextArr2 = {editText};
                Object systemService2 = activityFolderEdit != null ? activityFolderEdit.getSystemService("input_method") : null;
                InputMethodManager inputMethodManager2 = systemService2 instanceof InputMethodManager ? (InputMethodManager) systemService2 : null;
                View view2 = editTextArr2[0];
                if (view2 != null && inputMethodManager2 != null) {
                    inputMethodManager2.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
                alertDialogFragment2.dismissDialog();
                return Unit.INSTANCE;
        }
    }
}
