/*
 * Routes a click on one of an AlertDialogFragment's buttons to the callback the dialog stores for
 * that button, chosen by kind: 0 positive, 1 top right, 2 negative, 3 neutral, and any other value
 * top left. Each branch passes the dialog itself to the callback, and when no callback is set it
 * just dismisses the dialog, so a button without a handler still closes it.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialogFragment owner;

    public ButtonClickListener(AlertDialogFragment alertDialogFragment, int i) {
        this.kind = i;
        this.owner = alertDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind is fixed at construction; every value outside 0 to 3 maps to the top-left callback.
        switch (this.kind) {
            case 0:
                AlertDialogFragment ownerRef2 = this.owner;
                Function1 listener = ownerRef2.positiveCallback;
                if (listener != null) {
                    listener.invoke(ownerRef2);
                } else {
                    ownerRef2.dismissDialog();
                }
                break;
            case 1:
                AlertDialogFragment ownerRef3 = this.owner;
                // The top-right callback has type ActionCallback2 rather than Function1, but it is
                // called in the same way with the dialog.
                ActionCallback2 listener2 = ownerRef3.topRightCallback;
                if (listener2 != null) {
                    listener2.invoke(ownerRef3);
                } else {
                    ownerRef3.dismissDialog();
                }
                break;
            case 2:
                AlertDialogFragment ownerRef4 = this.owner;
                Function1 listener3 = ownerRef4.negativeCallback;
                if (listener3 != null) {
                    listener3.invoke(ownerRef4);
                } else {
                    ownerRef4.dismissDialog();
                }
                break;
            case 3:
                AlertDialogFragment ownerRef5 = this.owner;
                Function1 listener4 = ownerRef5.neutralCallback;
                if (listener4 != null) {
                    listener4.invoke(ownerRef5);
                } else {
                    ownerRef5.dismissDialog();
                }
                break;
            default:
                AlertDialogFragment ownerRef = this.owner;
                Function1 listener5 = ownerRef.topLeftCallback;
                if (listener5 != null) {
                    listener5.invoke(ownerRef);
                } else {
                    ownerRef.dismissDialog();
                }
                break;
        }
    }
}
