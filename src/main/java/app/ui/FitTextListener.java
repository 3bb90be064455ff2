/*
 * Receives a date-or-time pick, copies the relevant values into TextMemoFolderFragment and redraws
 * its two summary views. Mode 0 keeps the three date parts and ignores hour and minute. Any other
 * mode keeps only hour and minute.
 */
package app.ui;

import com.braleria.esmemo.CSVAutoFitTextView;

public final class FitTextListener implements PickListener {
    public final int mode;

    public FitTextListener(TextMemoFolderFragment textMemoFolderFrag, CSVAutoFitTextView startView, CSVAutoFitTextView endView, int i) {
        this.mode = i;
        this.owner = textMemoFolderFrag;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onPick(int firstPart, int secondPart, int thirdPart, int hour, int minute) {
        switch (this.mode) {
            case 0:
                TextMemoFolderFragment textMemoFolderFrag = this.owner;
                textMemoFolderFrag.firstDatePart = firstPart;
                textMemoFolderFrag.secondDatePart = secondPart;
                textMemoFolderFrag.thirdDatePart = thirdPart;
                // The summary is rebound after the fields are set, so the views show the newly
                // picked values.
                textMemoFolderFrag.bindSummary(this.startView, this.endView);
                break;
            default:
                textMemoFolderFrag = this.owner;
                textMemoFolderFrag.timeHour = hour;
                textMemoFolderFrag.timeMinute = minute;
                textMemoFolderFrag.bindSummary(this.startView, this.endView);
                break;
        }
    }

    public final TextMemoFolderFragment owner;
    public final CSVAutoFitTextView startView, endView;
}
