/*
 * Wraps a memo export as a Kotlin one-argument callback for MemoListFragment: mode 0 first
 * dismisses the dialog it receives, and any other mode exports straight away.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CharInputTask implements Function1 {
    public final MemoListFragment target;
    public final char key;
    public final int mode;

    public CharInputTask(MemoListFragment listFragment, char key, int i) {
        this.mode = i;
        this.target = listFragment;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        char key = this.key;
        MemoListFragment memoListFragment = this.target;
        // Mode 0 needs obj to be an AlertDialogFragment, since obj is cast and dismissed before
        // exportMemos(key) runs; other modes never read obj.
        switch (this.mode) {
            case 0:
                ((AlertDialogFragment) obj).dismissDialog();
                memoListFragment.exportMemos(key);
                return Unit.INSTANCE;
            default:
                memoListFragment.exportMemos(key);
                return Unit.INSTANCE;
        }
    }
}
