/*
 * Runs as a Kotlin one-argument callback that receives an AlertDialogFragment and closes a
 * DatePickerView's dialog after hiding the soft keyboard for each of its six text inputs. The mode
 * given at construction picks the behaviour. Mode 0 only hides the keyboard and dismisses. Any
 * other value also reports the chosen date and time to the owner's listener, and dismisses only
 * when that listener exists. Every call returns Unit.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClearInputsAction implements Function1 {
    /**
     * 0 closes the dialog without reporting anything; any other value confirms and delivers the
     * picked values to the owner's listener.
     */
    public final int mode;

    public final DatePickerView owner;

    public ClearInputsAction(DatePickerView datePickerView, int mode) {
        this.mode = mode;
        this.owner = datePickerView;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                AlertDialogFragment dialog = (AlertDialogFragment) obj;
                EditText[] inputViews = {this.owner.firstInput, this.owner.secondInput, this.owner.thirdInput, this.owner.hourInput, this.owner.minuteInput, this.owner.amPmInput};
                Context context = this.owner.context;
                Object systemService = null;
                if (context != null) {
                    systemService = context.getSystemService("input_method");
                }
                // "input_method" is the input method service name; a null context or a service
                // that is not an InputMethodManager leaves the manager null, so the loop skips
                // every input but the dialog is still dismissed.
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                // Hide the soft keyboard of every input before the dialog closes
                int index = 0;
                while (index < 6) {
                    EditText editText = inputViews[index];
                    if (editText != null && inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    index++;
                }
                dialog.dismissDialog();
                break;
            default:
                AlertDialogFragment dialog2 = (AlertDialogFragment) obj;
                EditText[] inputViews2 = {this.owner.firstInput, this.owner.secondInput, this.owner.thirdInput, this.owner.hourInput, this.owner.minuteInput, this.owner.amPmInput};
                Context context2 = this.owner.context;
                Object systemService2 = null;
                if (context2 != null) {
                    systemService2 = context2.getSystemService("input_method");
                }
                InputMethodManager inputMethodManager2 = systemService2 instanceof InputMethodManager ? (InputMethodManager) systemService2 : null;
                int index2 = 0;
                while (index2 < 6) {
                    EditText editText2 = inputViews2[index2];
                    if (editText2 != null && inputMethodManager2 != null) {
                        inputMethodManager2.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
                    }
                    index2++;
                }
                // With no listener set, nothing is reported and in this mode the dialog stays
                // open.
                if (this.owner.listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    this.owner.dayPicker.clearFocus();
                    this.owner.monthPicker.clearFocus();
                    this.owner.yearPicker.clearFocus();
                    this.owner.hourPicker.clearFocus();
                    this.owner.minutePicker.clearFocus();
                    this.owner.amPmPicker.clearFocus();
                    // The owner keeps months 1-based while Calendar counts from zero, hence the
                    // minus one: a displayMonth of 3 becomes Calendar month 2, March; seconds are
                    // zeroed here and milliseconds (field 14, Calendar.MILLISECOND) on the next
                    // line.
                    calendar.set(this.owner.displayYear, this.owner.displayMonth - 1, this.owner.displayDay, this.owner.hourOfDay, this.owner.minuteOfHour, 0);
                    calendar.set(14, 0);
                    // The listener receives the 1-based month exactly as the owner stores it, not
                    // the zero-based Calendar value.
                    this.owner.listener.onPick(this.owner.displayYear, this.owner.displayMonth, this.owner.displayDay, this.owner.hourOfDay, this.owner.minuteOfHour);
                    dialog2.dismissDialog();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
