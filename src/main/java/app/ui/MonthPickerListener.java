/*
 * Handles a month choice from a picker dialog in BirthdayFragment, with support for a leap month
 * when maxMonth is nonzero. It turns the picked index into a month number and a leap flag, writes
 * a localized label to the month view and clamps the day view to the new month's length. Finally
 * it dismisses the dialog stored at construction.
 */
package app.ui;

import android.content.Context;

import com.braleria.esmemo.CSVAutoFitTextView;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.Unit;

public final class MonthPickerListener implements kotlin.jvm.functions.Function2 {
    public final BirthdayFragment fragment;
    public final CSVAutoFitTextView monthView;
    /**
     * Picker index at which a leap month is inserted; 0 means the year has none.
     */
    public final int maxMonth;
    public final int year;
    public final CSVAutoFitTextView dayView;
    public final AlertDialogFragment dialog;

    public MonthPickerListener(int i, CSVAutoFitTextView csvAutoFitTextView, BirthdayFragment birthdayFragment, int i2, CSVAutoFitTextView csvAutoFitTextView2, AlertDialogFragment alertDialogFragment) {
        this.maxMonth = i;
        this.monthView = csvAutoFitTextView;
        this.fragment = birthdayFragment;
        this.year = i2;
        this.dayView = csvAutoFitTextView2;
        this.dialog = alertDialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
        int rawMonth = ((Integer) obj2).intValue();
        int month;
        boolean isLeap;
        // With maxMonth 4, indices 0 to 3 give months 1 to 4, index 4 is the leap copy of month 4,
        // and index 5 gives month 5, because the leap entry shifts later indices by one.
        if (this.maxMonth != 0) {
            if (rawMonth < this.maxMonth) {
                month = rawMonth + 1;
                isLeap = false;
            } else if (rawMonth == this.maxMonth) {
                isLeap = true;
                month = rawMonth;
            } else {
                month = rawMonth;
                isLeap = false;
            }
        } else {
            month = rawMonth + 1;
            isLeap = false;
        }
        String label = "[leap][month]";
        // The leap marker is prefixed only for the leap entry; otherwise the label is the bare
        // month number.
        String label2 = label.replace("[leap]", isLeap ? "\uc724" : "");
        Context context = this.fragment.hostContext;
        Locale local;
        if (context == null) {
            local = Locale.getDefault();
        } else {
            local = AppUtils.getAppLocale(context);
        }
        // getAppLocale may return null, so both paths end with the default locale as a fallback.
        if (local == null) {
            local = Locale.getDefault();
        }
        String dateString = label2.replace("[month]", String.format(local, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(month)}, 1)));
        this.monthView.setText(dateString);
        Lazy formatter = DateConverter.formatter;
        int year = this.year;
        int monthLength = AppHelper.getMonthLength(year, month, isLeap);
        String currentDay = this.dayView.getText().toString();
        int day = 1;
        try {
            // A day text that fails to parse leaves day at 1.
            day = Integer.parseInt(currentDay);
        } catch (Exception ignored) {
        }
        // Only a day that is too long changes: day 31 moved into a 30-day month becomes 30, and
        // shorter days stay as they are.
        if (day > monthLength) {
            Context context2 = this.fragment.hostContext;
            if (context2 == null) {
                local = Locale.getDefault();
            } else {
                local = AppUtils.getAppLocale(context2);
            }
            if (local == null) {
                local = Locale.getDefault();
            }
            this.dayView.setText(String.format(local, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(monthLength)}, 1)));
        }
        // The stored dialog is dismissed, not the dialog passed to invoke, which is unused.
        this.dialog.dismissDialog();
        return Unit.INSTANCE;
    }
}
