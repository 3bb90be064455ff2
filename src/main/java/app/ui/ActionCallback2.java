/*
 * Dismisses the AlertDialogFragment passed to invoke, then opens DriveBackup's confirm dialog with
 * the context, string and ActionCallback3 captured at construction, and returns Unit. The mode
 * value is stored, but each branch of the switch does the same thing.
 */
package app.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback2 implements Function1 {
    public final int mode;

    public ActionCallback2(Context context, String str, ActionCallback3 actionCallback, int i) {
        this.mode = i;
        this.context = context;
        this.name = str;
        this.target = actionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        ActionCallback3 actionCallback = this.target;
        String str = this.name;
        // The argument is cast unchecked, so invoke must only be called with an
        // AlertDialogFragment.
        AlertDialogFragment alertDialogFrag = (AlertDialogFragment) obj;

        switch (mode) {
            case 0:
                // The current dialog is closed before the confirm dialog opens.
                alertDialogFrag.dismissDialog();
                DriveBackup.showConfirmDialog(context, str, actionCallback);
                break;
            case 1:
                alertDialogFrag.dismissDialog();
                DriveBackup.showConfirmDialog(context, str, actionCallback);
                break;
            default:
                alertDialogFrag.dismissDialog();
                DriveBackup.showConfirmDialog(context, str, actionCallback);
                break;
        }
        return unit;
    }

    public final Context context;
    public final String name;
    public final ActionCallback3 target;
}
