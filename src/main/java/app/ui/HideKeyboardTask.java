/*
 * Hides the soft keyboard for up to four edit fields, then dismisses a dialog and reloads a folder
 * on the host fragment. Null fields are skipped one by one.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class HideKeyboardTask implements Runnable {
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    public final EditText fourthField;
    public final AlertDialogFragment dialog;
    public final long id;
    public final FolderFragment host;

    public HideKeyboardTask(FolderFragment folderFragment, EditText editText, EditText editText2, EditText editText3, EditText editText4, AlertDialogFragment alertDialogFragment, long l) {
        this.host = folderFragment;
        this.firstField = editText;
        this.secondField = editText2;
        this.thirdField = editText3;
        this.fourthField = editText4;
        this.dialog = alertDialogFragment;
        this.id = l;
    }

    @Override
    public final void run() {
        // A null context, or a service that is not an InputMethodManager, leaves manager null. No
        // keyboard is hidden then, but the dialog is still dismissed and the folder reloaded.
        Context context = this.host.context;
        InputMethodManager manager = null;
        EditText[] arreditText = new EditText[]{this.firstField, this.secondField, this.thirdField, this.fourthField};
        Object object = context != null ? context.getSystemService("input_method") : null;
        if (object instanceof InputMethodManager) {
            manager = (InputMethodManager) object;
        }
        for (int n = 0; n < arreditText.length; n++) {
            EditText editText = arreditText[n];
            if (editText != null && manager != null) {
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        // Hiding runs before the dismiss, while the fields still sit in the dialog's window and
        // have a token.
        this.dialog.dismissDialog();
        // Reloads the folder whose id was captured at construction, passing true.
        this.host.reloadFolder(this.id, true);
    }
}
