/*
 * Click handler that opens a picker for a TextMemoFolderFragment and routes the result to a
 * FitTextListener bound to the two text views. Kind 0 creates the picker with mode 1, preset from
 * the screen's three date parts, and gives the listener kind 0. Any other kind creates it with
 * mode 2, preset from the screen's stored hour and minute and titled with the first view's text,
 * and gives the listener kind 1. In both branches the picker is shown through the fragment manager
 * of the screen's context.
 */
package app.ui;

import android.view.View;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.CSVAutoFitTextView;

public final class DialogOpenClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 takes the date path, every other value takes the time path.
     */
    public final int kind;
    public final TextMemoFolderFragment owner;
    public final CSVAutoFitTextView firstView;
    public final CSVAutoFitTextView secondView;

    public DialogOpenClickListener(TextMemoFolderFragment screen, CSVAutoFitTextView datePart,
                                   CSVAutoFitTextView timePart, int k) {
        this.kind = k;
        this.owner = screen;
        this.firstView = datePart;
        this.secondView = timePart;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                TextMemoFolderFragment screen = this.owner;
                DatePickerView picker = AppHelper.createPicker(screen.context, 1);
                picker.setDate(screen.firstDatePart, screen.secondDatePart, screen.thirdDatePart);
                picker.listener = new FitTextListener(screen, this.firstView, this.secondView, 0);
                // The screen's context is cast to ActivityESMemo to reach its support fragment
                // manager; any other context type throws ClassCastException here.
                picker.show(((ActivityESMemo) screen.context).getSupportFragmentManager());
                break;
            }
            default: {
                TextMemoFolderFragment screen = this.owner;
                DatePickerView picker = AppHelper.createPicker(screen.context, 2);
                int hour = screen.timeHour;
                int minute = screen.timeMinute;
                // The hour and minute are copied into the picker before it is shown, so it opens
                // at the screen's last stored time.
                picker.hourOfDay = hour;
                picker.minuteOfHour = minute;
                CSVAutoFitTextView textView = this.firstView;
                // The title comes from the first view's text at click time, not from the time
                // values.
                picker.getDialog().setTitle(textView.getText().toString());
                picker.listener = new FitTextListener(screen, textView, this.secondView, 1);
                picker.show(((ActivityESMemo) screen.context).getSupportFragmentManager());
            }
        }
    }
}
