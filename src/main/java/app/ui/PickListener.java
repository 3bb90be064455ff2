package app.ui;

/**
 * Receives the values picked in DatePickerView: year, month and day, then hour and minute. A
 * picker that shows only the date or only the time still passes all five.
 */
public interface PickListener {
    void onPick(int year, int month, int day, int hour, int minute);
}
