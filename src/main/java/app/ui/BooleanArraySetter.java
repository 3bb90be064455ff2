package app.ui;

import androidx.annotation.NonNull;

import app.callbacks.MultiChoiceCallback;
import app.common.VoidValue;

/**
 * Multi-choice listener that writes each checkbox change into the caller's flags array. All kinds
 * behave the same.
 */
public final class BooleanArraySetter implements MultiChoiceCallback {

    public BooleanArraySetter(@NonNull boolean[] flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    public final boolean[] flags;
    public final int kind;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0 -> {
                AlertDialogFragment it = (AlertDialogFragment) p1;
                int index = (int) p2;
                boolean isChecked = (boolean) p3;
                // index comes from the dialog and must be below flags.length, or this throws
                // ArrayIndexOutOfBoundsException.
                flags[index] = isChecked;
                return VoidValue.INSTANCE;
            }
        }
        AlertDialogFragment it = (AlertDialogFragment) p1;
        int index = (int) p2;
        boolean isChecked = (boolean) p3;
        flags[index] = isChecked;
        return VoidValue.INSTANCE;
    }
}
