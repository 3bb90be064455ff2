/*
 * Handles a tap on a day and casts the stored target to whatever type the mode expects. In mode 0
 * the target is a DatePickerView: the cell of the old selection is found by its date tag and
 * restored, the picker's display date is replaced with the tapped one, and the new cell is
 * highlighted. Any other mode treats the target as a BirthdayFragment. It finds cached memo
 * records whose three stored fields equal the tapped values, then opens a single match directly or
 * offers a chooser dialog listing the matches.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public final class DateClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; year, month and day are the tapped date in mode 0 and the
     * values compared against record fields in the other mode.
     */
    public final int mode;
    public final int year;
    public final int month;
    public final int day;

    public final Object target;

    public DateClickListener(Object target, int year, int month, int day, int mode) {
        this.mode = mode;
        this.target = target;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DatePickerView pickerView = (DatePickerView) this.target;
                View pickerView2 = pickerView.getDialog().getView();
                // Restore the look of the previously selected day
                if (pickerView2 != null) {
                    // Day cells are tagged with this prefix plus the ISO date, so building the
                    // same string from the display fields finds the currently selected cell. This
                    // lookup must run before those fields are overwritten below, or the old cell
                    // could no longer be found.
                    TextView age = (TextView) pickerView2.findViewWithTag("CVADP".concat(AppUtils.formatIsoDate(Locale.US, pickerView.displayYear, pickerView.displayMonth, pickerView.displayDay)));
                    if (age != null) {
                        int oldYear = pickerView.displayYear;
                        int oldMonth = pickerView.displayMonth;
                        int oldDay = pickerView.displayDay;
                        // Passing false asks for the unselected colour for the old date, undoing
                        // its highlight.
                        age.setTextColor(pickerView.getDayColor(pickerView.datePattern, oldYear, oldMonth, oldDay, false));
                        pickerView.setSelectorBackground(age);
                    }
                }
                pickerView.displayYear = this.year;
                pickerView.displayMonth = this.month;
                pickerView.displayDay = this.day;
                // Highlight the newly selected day
                if (pickerView2 != null) {
                    TextView selectedDate = (TextView) pickerView2.findViewWithTag("CVADP".concat(AppUtils.formatIsoDate(Locale.US, pickerView.displayYear, pickerView.displayMonth, pickerView.displayDay)));
                    if (selectedDate != null) {
                        selectedDate.setTextColor(pickerView.selectedTextColor);
                        pickerView.setDayBackground(selectedDate, pickerView.displayYear, pickerView.displayMonth, pickerView.displayDay);
                        break;
                    }
                }
                break;
            default:
                BirthdayFragment context = (BirthdayFragment) this.target;
                MemoListHolder buffer = AppState.getItemCache();
                ArrayList items = buffer.getValues();
                ArrayList<Integer> matchList = new ArrayList<>();
                // While the fragment is in search mode the tap does nothing.
                if (!context.searching) {
                    int matchCount = 0;
                    int count = items.size();
                    for (int index = 0; index < count; index++) {
                        // A record matches when its fontSize, lineSpacing and sortOrder equal the
                        // stored year, month and day; matchList keeps positions within items, not
                        // the records themselves.
                        if (((MemoRecord) items.get(index)).fontSize == this.year && ((MemoRecord) items.get(index)).lineSpacing == this.month && ((MemoRecord) items.get(index)).sortOrder == this.day) {
                            matchList.add(Integer.valueOf(index));
                        }
                    }
                    if (matchList.size() == 1) {
                        context.showDetail(matchList.get(0).intValue());
                        break;
                    } else {
                        // Several entries on this date: let the user pick one
                        int itemCount = matchList.size();
                        CharSequence[] titles = new CharSequence[itemCount];
                        while (matchCount < itemCount) {
                            titles[matchCount] = "";
                            matchCount++;
                        }
                        // ids holds the same list positions in the same order as titles, so an
                        // index picked in the chooser maps back to an item in the cache.
                        int[] ids = new int[matchList.size()];
                        int itemCount2 = 0;
                        int itemCount3 = matchList.size();
                        while (itemCount2 < itemCount3) {
                            titles[itemCount2] = ((MemoRecord) items.get(matchList.get(itemCount2).intValue())).title;
                            ids[itemCount2] = matchList.get(itemCount2).intValue();
                            itemCount2++;
                        }
                        Context safeContext = context.hostContext;
                        AlertDialogFragment dialog = AppHelper.createDarkTheme(safeContext);
                        dialog.setTitle(buffer.label);
                        dialog.setItems(titles, new DialogAction2(3, context, ids));
                        dialog.setNegativeButton(android.R.string.cancel, null);
                        Context safeContext2 = context.hostContext;
                        // The host context must be a FragmentActivity, because the cast throws
                        // otherwise.
                        dialog.showFragment(((androidx.fragment.app.FragmentActivity) safeContext2).getSupportFragmentManager());
                        break;
                    }
                }
                break;
        }
    }
}
