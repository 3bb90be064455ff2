/*
 * Dialog callback that confirms a folder name: it hides the soft keyboard, trims the entered text
 * and, when the trimmed name passes the check below, saves it through a FolderSaveTask thread that
 * the caller then waits on. The folder id, sort type, view mode and dialog captured at
 * construction are handed unchanged to that task.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braleria.esmemo.ActivityFolderEdit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class FolderNameConfirmListener implements Function1 {
    public final ActivityFolderEdit activity;
    public final EditText input;
    public final int folderId;
    public final int sortType;
    public final int viewMode;
    public final AlertDialogFragment dialog;

    public FolderNameConfirmListener(ActivityFolderEdit activity, EditText input, int folderId, int sortType, int viewMode, AlertDialogFragment dialog) {
        this.activity = activity;
        this.input = input;
        this.folderId = folderId;
        this.sortType = sortType;
        this.viewMode = viewMode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        EditText editText = this.input;
        ActivityFolderEdit activityFolderEdit = this.activity;
        InputMethodManager inputMethodManager = null;
        Object systemService;
        // With a null activity no input method service is looked up, so the keyboard is left as it
        // is.
        if (activityFolderEdit != null) {
            systemService = activityFolderEdit.getSystemService("input_method");
        } else {
            systemService = null;
        }
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        View view = editText;
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String name = StringsKt.trim(editText.getText().toString()).toString();
        if (name != null && com.google.android.gms.internal.ads.a_2.f(name) != 0) {
            // join blocks the calling thread until FolderSaveTask finishes; an interrupt ends the
            // wait early and is ignored.
            Thread thread = new Thread(new FolderSaveTask(activityFolderEdit, name, this.folderId, this.sortType, this.viewMode, this.dialog));
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
        // Unit.INSTANCE is the Kotlin no-value result that the Function1 contract requires.
        return Unit.INSTANCE;
    }
}
