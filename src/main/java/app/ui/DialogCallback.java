package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback, by kind. Kind 0: the error of a premium purchase (the store's error and
 * whether the user cancelled); the purchase failed or was cancelled, so the SubscriptionCallback
 * dismisses the spinner and gets false. Kind 1: the separator chooser of the check-list export; the
 * picked row (Enter, space, ",", ".", "/", "|") opens the export again with that separator.
 */
public final class DialogCallback implements Function2 {
    private static final char[] SEPARATORS = {'\n', ' ', ',', '.', '/', '|'};

    public final Object owner;
    public final int kind;

    public DialogCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object dialog, Object positionArg) {
        if (kind == 0) {
            ((SubscriptionCallback) owner).invoke(Boolean.FALSE);
        }
        if (kind == 1 && owner instanceof MemoListFragment && positionArg instanceof Number) {
            int position = ((Number) positionArg).intValue();
            if (position >= 0 && position < SEPARATORS.length) {
                ((MemoListFragment) owner).exportMemos(SEPARATORS[position]);
            }
        }
        return Unit.INSTANCE;
    }
}
