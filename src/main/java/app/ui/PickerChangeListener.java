/*
 * Two-argument dialog callback that carries an integer choice into a BirthdayFragment's date
 * fields. Mode 0 stores the choice minus one as selLeapMonth and refreshes the date text. Any
 * other mode calls showDateInput with whether the choice was 0.
 */
package app.ui;

import com.braleria.esmemo.CSVAutoFitTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PickerChangeListener implements Function2 {

    public final int mode;
    public final BirthdayFragment dialog;
    public final CSVAutoFitTextView first;
    public final CSVAutoFitTextView second;

    public PickerChangeListener(BirthdayFragment dialog, CSVAutoFitTextView first, CSVAutoFitTextView second, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.first = first;
        this.second = second;
    }

    @Override public final Object invoke(Object o, Object o1) {
        int mode = this.mode;
        AlertDialogFragment dialog = (AlertDialogFragment) o;
        // The second argument must be a non-null Integer, or unboxing throws.
        int intValue = (Integer) o1;
        switch (mode) {
            case 0: {
                (this.dialog).selLeapMonth = (intValue - 1);
                (this.dialog).updateDateText(this.first, this.second);
                break;
            }
            default: {
                (this.dialog).showDateInput(this.first, this.second, intValue == 0);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
