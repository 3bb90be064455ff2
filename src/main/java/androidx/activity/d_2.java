package androidx.activity;

import app.ui.PasscodeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's own no-argument actions, one class for several screens; kind picks the action.
 * Kind 6: leave the passcode screen (toolbar arrow of PasscodeFragment).
 * Kind 1 (ActivityTextMemoEdit's first-run step after the consent update) is only reached from
 * code that never runs, so it does nothing.
 */
public final class d_2 implements Function0<Unit> {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 6:
                ((PasscodeFragment) target).exitPasscode();
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
