/*
 * Click listener on a memo list row that opens a picker dialog and sends its result back to the
 * two text views through a DatePickerChangeListener holding the same owner and views. Kind 0 opens
 * picker type 1, seeded with three owner counters. Any other kind opens picker type 2, seeded with
 * an hour and minute and titled with the row's label. Both paths need the owner attached to a
 * FragmentActivity, since its context is cast to one to reach the fragment manager.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.CSVAutoFitTextView;

public final class ClickHandler2 implements View.OnClickListener {

    public ClickHandler2(@NonNull MemoListFragment owner, @NonNull CSVAutoFitTextView titleView, @NonNull CSVAutoFitTextView valueView, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    public final MemoListFragment owner;
    public final CSVAutoFitTextView titleView;
    public final CSVAutoFitTextView valueView;
    public final int kind;

    @Override
    public void onClick(View p1) {
        switch (kind) {
            case 0 -> {
                Context context = owner.attachedContext;
                DatePickerView picker = AppHelper.createPicker(context == null ? null : context, 1);
                // The three owner counters become the picker's initial date values, in this order.
                picker.setDate(owner.totalCount, owner.checkedCount, owner.selectedCount);
                picker.listener = new DatePickerChangeListener(owner, titleView, valueView, 0);
                Context ctx = owner.attachedContext;
                picker.show(((FragmentActivity) (ctx == null ? null : ctx)).getSupportFragmentManager());
            }
            default -> {
                Context context = owner.attachedContext;
                DatePickerView picker = AppHelper.createPicker(context == null ? null : context, 2);
                int hour = owner.doneCount;
                int minute = owner.totalSize;
                // On this path, doneCount and totalSize serve as the initial hour and minute.
                picker.hourOfDay = hour;
                picker.minuteOfHour = minute;
                String label = titleView.getText().toString();
                picker.getDialog().setTitle(label);
                picker.listener = new DatePickerChangeListener(owner, titleView, valueView, 1);
                Context ctx = owner.attachedContext;
                picker.show(((FragmentActivity) (ctx == null ? null : ctx)).getSupportFragmentManager());
            }
        }
    }
}
