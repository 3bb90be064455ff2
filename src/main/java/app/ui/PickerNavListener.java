/*
 * Click handler for a DatePickerView. Mode 0 flips showingDate and updates which views are
 * visible. Mode 1 pages the year pager back and other modes page it forward, one page per click.
 */
package app.ui;

import android.view.View;

public final class PickerNavListener implements View.OnClickListener {

    public final int mode;
    public final DatePickerView picker;

    public PickerNavListener(DatePickerView picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // XOR with true flips the flag, so repeated clicks alternate between the two
                // views.
                picker.showingDate ^= true;
                picker.updateVisibility();
                break;
            }
            case 1: {
                // Month 1 steps back a year, so in January of minYear the click does nothing.
                int prevYear = picker.viewMonth - 1 == 0 ? picker.viewYear - 1 : picker.viewYear;
                if (prevYear >= picker.minYear) {
                    int pos = picker.yearPager.getCurrentItem() - 1;
                    // Page indices are kept between 0 and 199.
                    if (pos >= 0 && pos < 200) {
                        picker.yearPager.setCurrentItem(pos);
                    }
                }
                break;
            }
            default: {
                // Month 12 steps into the next year, so December of maxYear stops forward paging.
                int nextYear = picker.viewMonth + 1 == 13 ? picker.viewYear + 1 : picker.viewYear;
                if (nextYear <= picker.maxYear) {
                    int pos = picker.yearPager.getCurrentItem() + 1;
                    if (pos >= 0 && pos < 200) {
                        picker.yearPager.setCurrentItem(pos);
                    }
                }
                break;
            }
        }
    }
}
