package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braleria.esmemo.ActivityFolderEdit;

import kotlin.Unit;
import app.dispatch2.DispatchTask;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Dialog callback with three modes: submit the entered text, offer or reject
 * a downloaded Drive backup, or dispatch a list task on a worker thread.
 */
public final class DeferredAction implements Function1 {

    /**
     * Selects the branch in invoke: 0 submits the entered text, 1 offers or rejects a downloaded
     * Drive backup, any other value dispatches a list task.
     */
    public final int mode;
    public final Object owner;
    public final Object items;
    public final int index;
    public final Object callback;

    public DeferredAction(Object owner, Object items, int index, Object callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
        this.index = index;
        this.callback = callback;
    }

    /**
     * Returns Unit in every branch. The argument is cast to a dialog in mode 0 and in the default
     * branch, and to a Boolean in mode 1.
     */
    @Override public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        Object owner = this.owner;
        Object callback = this.callback;
        Object items = this.items;
        switch (this.mode) {
            case 0:
            {
                AlertDialogFragment dialogArg = (AlertDialogFragment) o;
                int state = ActivityFolderEdit.staticInit;
                EditText[] editTexts = {(EditText) items};

                // The keyboard is hidden before the text is read. A null owner, or a service of
                // another type, leaves it shown.
                InputMethodManager inputMethodManager = null;
                Object systemService = null;
                Context context = (ActivityFolderEdit) owner;
                if (context != null) {
                    systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                View tok = editTexts[0];
                if (tok != null && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(tok.getWindowToken(), 0);
                }

                EditText editText = editTexts[0];
                // Surrounding whitespace is removed, so the task always receives the trimmed text.
                String inputStr = StringsKt.trim(editText.getText().toString()).toString();
                // Nothing is dispatched when this check on the trimmed text yields 0.
                if (inputStr == null || com.google.android.gms.internal.ads.a_2.f(inputStr) == 0) {
                    return unit;
                }

                DispatchTask task = new DispatchTask(context, inputStr, this.index, (AlertDialogFragment) callback, 1);
                Thread thread = new Thread(task);
                thread.start();

                return unit;
            }
            case 1:
            {
                Context context = (Context) owner;
                if (((Boolean) o).booleanValue()) {
                    DriveHolder driveHolder = DriveBackup.driveService;
                    // True asks to restore the downloaded entry at index from the CharSequence
                    // array (its label is the title), so index must lie within that array.
                    DriveBackup.showErrorDialog(context, ((CharSequence[]) items)[this.index]);
                } else {
                    DriveHolder driveHolder = DriveBackup.driveService;
                    // False deletes the downloaded temporary file first and then shows the notice.
                    // A missing file is not reported, because the result of delete is ignored.
                    new File(DriveBackup.getTempFilePath(context)).delete();
                    DriveBackup.showNotice(context);
                }
                AlertMessage saveAction = (AlertMessage) callback;
                // The callback is notified in both branches.
                saveAction.notifyDone();
                return unit;
            }
            default:
            {
                AlertDialogFragment dialogArg = (AlertDialogFragment) o;
                DispatchTask task = new DispatchTask(
                        (MemoListFragment) owner,
                        (ArrayList) items,
                        this.index,
                        (AlertDialogFragment) callback,
                        6
                );
                Thread thread = new Thread(task);
                thread.start();

                try { thread.join(); } catch (InterruptedException ignored) {}

                return unit;
            }
        }
    }
}
