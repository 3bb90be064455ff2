/*
 * Copies the counts from a five-value pick event into a MemoListFragment and refreshes two label
 * views. Mode 0 copies the first three counts and any other mode copies the last two; both then
 * call updateLabels with the same two views.
 */
package app.ui;

import com.braleria.esmemo.CSVAutoFitTextView;

public final class DatePickerChangeListener implements PickListener {

    public final int mode;
    public final MemoListFragment owner;
    public final CSVAutoFitTextView first;
    public final CSVAutoFitTextView second;

    public DatePickerChangeListener(MemoListFragment owner, CSVAutoFitTextView first, CSVAutoFitTextView second, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Counts that the chosen mode does not copy are ignored, so the fragment keeps its earlier
     * values for them.
     */
    @Override public final void onPick(int totalCount, int checkedCount, int selectedCount, int doneCount, int totalSize) {
        switch (mode) {
            case 0: {
                (this.owner).totalCount = totalCount;
                (this.owner).checkedCount = checkedCount;
                (this.owner).selectedCount = selectedCount;
                (this.owner).updateLabels(this.first, this.second);
                break;
            }
            default: {
                (this.owner).doneCount = doneCount;
                (this.owner).totalSize = totalSize;
                (this.owner).updateLabels(this.first, this.second);
                break;
            }
        }
    }
}
