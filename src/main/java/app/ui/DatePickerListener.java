/*
 * Copies NumberPicker value changes into a DatePickerView's date and time fields, with mode
 * choosing which wheel this listener serves and how its value maps. Year wheels add the value to
 * minYear, and month and day wheels add one because the wheel value starts at zero. Hour, minute
 * and AM/PM wheels are read differently depending on is24HourView. Year and month changes also
 * call updateMonthHeader so the header follows them; day and time changes leave it alone.
 */
package app.ui;

import android.widget.NumberPicker;

public final class DatePickerListener implements NumberPicker.OnValueChangeListener {

    public final int mode;
    public final DatePickerView picker;

    public DatePickerListener(DatePickerView picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        switch (mode) {
            case 0: {
                // The year wheel is an offset from minYear: with minYear 1900, value 124 gives
                // 2024, stored as both the viewed and the displayed year.
                picker.viewYear = picker.displayYear = picker.minYear + newValue;
                picker.updateMonthHeader();
                break;
            }
            case 1: {
                // Month wheel value 0 maps to month 1, so value 11 gives month 12.
                picker.viewMonth = picker.displayMonth = newValue + 1;
                picker.updateMonthHeader();
                break;
            }
            case 2: {
                // Day wheel value 0 is day 1; the header is not refreshed for day changes.
                picker.displayDay = newValue + 1;
                break;
            }
            case 3: {
                picker.viewYear = picker.displayYear = picker.minYear + newValue;
                picker.updateMonthHeader();
                break;
            }
            case 4: {
                picker.viewYear = picker.displayYear = picker.minYear + newValue;
                picker.updateMonthHeader();
                break;
            }
            case 5: {
                picker.viewMonth = picker.displayMonth = newValue + 1;
                picker.updateMonthHeader();
                break;
            }
            case 6: {
                picker.displayDay = newValue + 1;
                break;
            }
            case 7: {
                // The same wheel means hour or minute depending on is24HourView; as an hour, each
                // AM/PM step adds 12, so value 3 with AM/PM at 1 gives 15.
                if (picker.is24HourView) {
                    picker.hourOfDay = newValue + picker.amPmPicker.getValue() * 12;
                } else {
                    picker.minuteOfHour = newValue;
                }
                break;
            }
            case 8: {
                if (picker.is24HourView) {
                    picker.minuteOfHour = newValue;
                } else {
                    picker.hourOfDay = newValue + picker.amPmPicker.getValue() * 12;
                }
                break;
            }
            case 9: {
                // Here newValue is the half-day step: value 1 with the other wheel at 5 gives
                // hourOfDay 17.
                picker.hourOfDay = newValue * 12 + (picker.is24HourView ? picker.hourPicker : picker.minutePicker).getValue();
                break;
            }
            case 10: {
                picker.hourOfDay = newValue * 12 + (picker.is24HourView ? picker.minutePicker : picker.amPmPicker).getValue();
                break;
            }
            case 11: {
                if (picker.is24HourView) {
                    // Same hour mapping as modes 7 and 8, but hourPicker supplies the half-day
                    // step instead of amPmPicker.
                    picker.hourOfDay = newValue + picker.hourPicker.getValue() * 12;
                } else {
                    picker.minuteOfHour = newValue;
                }
                break;
            }
            case 12: {
                if (picker.is24HourView) {
                    picker.minuteOfHour = newValue;
                } else {
                    picker.hourOfDay = newValue + picker.hourPicker.getValue() * 12;
                }
                break;
            }
            case 13: {
                if (picker.is24HourView) {
                    // The value is used as the hour directly, with no half-day offset added.
                    picker.hourOfDay = newValue;
                } else {
                    picker.minuteOfHour = newValue;
                }
                break;
            }
            case 14: {
                if (picker.is24HourView) {
                    picker.minuteOfHour = newValue;
                } else {
                    picker.hourOfDay = newValue;
                }
                break;
            }
            case 15: {
                picker.displayDay = newValue + 1;
                break;
            }
            // Any mode above 15 is treated as a month wheel.
            default: {
                picker.viewMonth = picker.displayMonth = newValue + 1;
                picker.updateMonthHeader();
                break;
            }
        }
    }
}
