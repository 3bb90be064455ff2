/*
 * Task failure listener that forwards every failure to AlertMessage.handleFailure, whatever
 * callbackKind holds; the exception is neither inspected nor passed on.
 */
package app.ui;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureHandler implements OnFailureListener {
    /**
     * Chooses a branch in onFailure; each branch makes the same call.
     */
    public final int callbackKind;
    public final AlertMessage target;

    public FailureHandler(AlertMessage target, int callbackKind) {
        this.callbackKind = callbackKind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.callbackKind) {
            case 0:
                this.target.handleFailure();
                return;
            case 1:
                this.target.handleFailure();
                return;
            default:
                this.target.handleFailure();
                return;
        }
    }
}
