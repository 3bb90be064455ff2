package app.ui;

import android.view.View;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.CSVAutoFitTextView;

/**
 * Date (kind 0) and time (other kinds) fields of the text memo reminder dialog: a tap opens the
 * date or time picker at the fragment's values, and the picked values go back into the fragment and
 * both fields.
 */
public final class DateTimeClickListener implements View.OnClickListener, PickListener {
    public final ArticleFragment fragment;
    public final CSVAutoFitTextView dateView;
    public final CSVAutoFitTextView timeView;
    public final int kind;

    public DateTimeClickListener(ArticleFragment fragment, CSVAutoFitTextView dateView, CSVAutoFitTextView timeView, int kind) {
        this.fragment = fragment;
        this.dateView = dateView;
        this.timeView = timeView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ArticleFragment fragment = this.fragment;
        DatePickerView picker;
        if (this.kind == 0) {
            picker = AppHelper.createPicker(fragment.hostContext, 1);
            picker.setDate(fragment.year, fragment.month, fragment.day);
        } else {
            picker = AppHelper.createPicker(fragment.hostContext, 2);
            picker.hourOfDay = fragment.hour;
            picker.minuteOfHour = fragment.minute;
        }
        picker.listener = this;
        picker.show(((ActivityESMemo) fragment.hostContext).getSupportFragmentManager());
    }

    @Override
    public final void onPick(int year, int month, int day, int hour, int minute) {
        ArticleFragment fragment = this.fragment;
        if (this.kind == 0) {
            fragment.year = year;
            fragment.month = month;
            fragment.day = day;
        } else {
            fragment.hour = hour;
            fragment.minute = minute;
        }
        fragment.updateHeader(this.dateView, this.timeView);
    }
}
