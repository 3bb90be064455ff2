/*
 * Records the toggles of a multi-choice dialog by writing each checked state into a
 * caller-supplied boolean array, which is kept by reference so the caller sees every change.
 */
package app.ui;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class BooleanArraySetter implements Function3 {

    public BooleanArraySetter(@NonNull boolean[] flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    public final boolean[] flags;
    public final int kind;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Every kind writes the same way. p2 must be a valid index into flags, or the write throws
        // ArrayIndexOutOfBoundsException.
        switch (kind) {
            case 0 -> {
                AlertDialogFragment it = (AlertDialogFragment) p1;
                int index = (int) p2;
                boolean isChecked = (boolean) p3;
                flags[index] = isChecked;
                return Unit.INSTANCE;
            }
        }
        AlertDialogFragment it = (AlertDialogFragment) p1;
        int index = (int) p2;
        boolean isChecked = (boolean) p3;
        flags[index] = isChecked;
        return Unit.INSTANCE;
    }
}
