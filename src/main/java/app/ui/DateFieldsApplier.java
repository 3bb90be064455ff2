/*
 * Copies the year, month and day typed into three fields onto the picker's selection when the
 * dialog action runs, refreshes the picker's date text in two views, and dismisses the dialog
 * given at construction.
 */
package app.ui;

import android.widget.TextView;

import com.braleria.esmemo.CSVAutoFitTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DateFieldsApplier implements Function1 {
    public final BirthdayFragment picker;
    public final CSVAutoFitTextView yearField;
    public final CSVAutoFitTextView monthField;
    public final CSVAutoFitTextView dayField;
    public final TextView hintView;
    public final TextView titleView;
    public final AlertDialogFragment dialog;

    public DateFieldsApplier(BirthdayFragment picker,
                             CSVAutoFitTextView yearField,
                             CSVAutoFitTextView monthField,
                             CSVAutoFitTextView dayField,
                             TextView hintView,
                             TextView titleView,
                             AlertDialogFragment dialog) {
        this.picker = picker;
        this.yearField = yearField;
        this.monthField = monthField;
        this.dayField = dayField;
        this.hintView = hintView;
        this.titleView = titleView;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object view) {
        AlertDialogFragment dialog = (AlertDialogFragment) view;
        int year = 1970;
        try {
            // Unparseable year text leaves 1970; the same pattern gives day 1 below.
            year = Integer.parseInt(yearField.getText().toString());
        } catch (Exception ex) {
        }
        picker.selYear = year;

        // A leap-month marker selects month 13
        int month = monthField.getText().toString().contains("윤") ? 13 : 1;
        if (month == 1) {
            String clean =
                    StringsKt.trim(monthField.getText().toString().replace("윤", "")).toString();
            try {
                // Without the marker, a parse failure keeps month 1.
                month = Integer.parseInt(clean);
            } catch (Exception ex) {
            }
        }
        picker.selMonth = month;

        int day = 1;
        try {
            day = Integer.parseInt(dayField.getText().toString());
        } catch (Exception ex) {
        }
        picker.selDay = day;
        // Entered dates are always stored as non-solar, whatever was selected before.
        picker.useSolar = false;
        picker.updateDateText(hintView, titleView);

        // The dialog stored at construction is dismissed, not the argument; the cast above still
        // requires the argument to be an AlertDialogFragment.
        this.dialog.dismissDialog();
        return Unit.INSTANCE;
    }
}
