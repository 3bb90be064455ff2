/*
 * Connects four listener interfaces to one BirthdayFragment. A month pick clamps the year into the
 * fragment's min/max range and moves the calendar, done reopens editor 2, text input opens a
 * backup dialog, and the action starts a background TaskRunnable with the host context.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

public final class ColorPickerCallbacks implements PickListener, VoidCallback, ActionCallback3, StringCallback
{
    public final BirthdayFragment owner;

    public ColorPickerCallbacks(BirthdayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        this.owner.showEditor(2);
    }
    @Override
    public void onPick(int month, int day, int _unused1, int _unused2, int _unused3) {
        owner.viewYear = month;
        owner.viewMonth = day;
        // Example: with minYear 1900 and maxYear 2100, a pick of 1850 is stored as 1900 before
        // moveToMonth and the title read it.
        if (owner.viewYear < owner.minYear) {
            owner.viewYear = owner.minYear;
        }
        if (owner.viewYear > owner.maxYear) {
            owner.viewYear = owner.maxYear;
        }
        BirthdayFragment.moveToMonth(owner, owner.viewYear, day);
        owner.showMonthTitle(owner.viewYear, owner.viewMonth);
    }
    @Override
    public void onText(String it) {
        Context ctx = this.owner.hostContext;
        ViewGroup root = this.owner.rootContainer;
        SelectionMenuCallback listener = new SelectionMenuCallback(this.owner, 3);
        AppHelper.showBackupDialog(ctx, root, it, null, listener, true);
    }

    @Override
    public void onAction() {
        Context backup = this.owner.hostContext;
        backup = backup == null ? null : backup;
        (new Thread(new TaskRunnable(7, backup, null))).start();
    }

}
