package app.ui;

import android.content.Context;

import com.braleria.esmemo.CSVAutoFitTextView;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Applies a year picked in the lunar year picker (SiteClickListener mode 0, items 1901 to 2049):
 * shows the year, drops the leap marker when the new year has no such leap month, clamps the day
 * to the month's length, and dismisses the dialog.
 */
public final class DialogCallback3 implements Function2 {
    public final CSVAutoFitTextView monthView;
    public final CSVAutoFitTextView dayView;
    public final CSVAutoFitTextView yearView;
    public final BirthdayFragment fragment;
    public final AlertDialogFragment dialog;

    public DialogCallback3(CSVAutoFitTextView monthView, CSVAutoFitTextView dayView, CSVAutoFitTextView yearView,
                           BirthdayFragment fragment, AlertDialogFragment dialog) {
        this.monthView = monthView;
        this.dayView = dayView;
        this.yearView = yearView;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object picked, Object position) {
        int year = 1901 + ((Integer) position).intValue();
        Context context = this.fragment.hostContext;
        Locale locale = context == null ? null : AppUtils.getAppLocale(context);
        if (locale == null) {
            locale = Locale.getDefault();
        }
        this.yearView.setText(String.format(locale, "%04d", year));
        String monthText = this.monthView.getText().toString();
        boolean isLeap = monthText.contains("윤");
        int month = 1;
        try {
            month = Integer.parseInt(StringsKt.trim(monthText.replace("윤", "")).toString());
        } catch (Exception ignored) {
        }
        // A leap month exists only in the years whose leap month is that month.
        if (isLeap && AppHelper.getLeapMonth(year) != month) {
            isLeap = false;
            this.monthView.setText(String.format(locale, "%d", month));
        }
        int monthLength = AppHelper.getMonthLength(year, month, isLeap);
        int day = 1;
        try {
            day = Integer.parseInt(this.dayView.getText().toString());
        } catch (Exception ignored) {
        }
        if (day > monthLength) {
            this.dayView.setText(String.format(locale, "%d", monthLength));
        }
        this.dialog.dismissDialog();
        return Unit.INSTANCE;
    }
}
