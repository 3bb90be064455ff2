/*
 * Schedules a TaskRunnable in mode 0, wrapped in a MainThreadRunnable, to run on the main thread
 * 150 ms later with the folder-edit screen and its text field. Both modes do the same thing, and
 * the dialog passed to invoke is not used.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import com.braleria.esmemo.ActivityFolderEdit;
import kotlin.Unit;

public final class FocusDelayAction implements Function1 {
    public final int mode;
    public final ActivityFolderEdit folderEdit;
    public final EditText text;

    public FocusDelayAction(ActivityFolderEdit activityFolderEdit, EditText editText, int i) {
        this.mode = i;
        this.folderEdit = activityFolderEdit;
        this.text = editText;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
        ActivityFolderEdit activityFolderEdit = this.folderEdit;
        EditText editText = this.text;
        switch (i) {
            case 0:
                // invoke returns at once; the task runs only after at least 150 ms and once the
                // main thread reaches it.
                new Handler(Looper.getMainLooper()).postDelayed(new MainThreadRunnable(new TaskRunnable(0, activityFolderEdit, editText), 1), 150L);
                return Unit.INSTANCE;
            default:
                new Handler(Looper.getMainLooper()).postDelayed(new MainThreadRunnable(new TaskRunnable(0, activityFolderEdit, editText), 1), 150L);
                return Unit.INSTANCE;
        }
    }
}
