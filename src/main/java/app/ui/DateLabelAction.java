/*
 * Runs a deferred action for a list position, chosen by kind. Kind 0 opens a BirthdayFragment's
 * edit dialog for that position; any other kind shows a dialog for choosing the repeat setting of
 * an entry in the selected folder list. The fragment field must match the kind's type, because
 * each branch casts it.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DateLabelAction implements Function0 {
    public final int kind;
    public final Fragment fragment;
    public final int position;

    /**
     * Note the argument order: the second parameter is the position and the third is the kind.
     */
    public DateLabelAction(Fragment fragment, int i, int i2) {
        this.kind = i2;
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        String str;
        switch (this.kind) {
            case 0:
                ((BirthdayFragment) this.fragment).showEditDialog(this.position, false);
                break;
            default:
                TextMemoFolderFragment ownerRef = (TextMemoFolderFragment) this.fragment;
                ArrayList dialogItems = AppState.getFolderTree().getSelected();
                Context context = ownerRef.context;
                str = context.getString(R.string.title_none);
                // Two choices: the first describes the entry's current repeat setting and the
                // second is the "none" label.
                String[] items = new String[2];
                items[0] = "";
                items[1] = str;
                // A position outside the selected list does nothing, and no dialog is shown.
                if (position >= 0 && position < dialogItems.size()) {
                    // A repeatMillis of 0 means no repeat time is set, so the first item becomes
                    // the add-item label instead of a date.
                    if (((EventData) dialogItems.get(position)).repeatMillis == 0) {
                        context = ownerRef.context;
                        str = context.getString(R.string.action_add_item);
                        items[0] = str;
                    } else {
                        Calendar cal = Calendar.getInstance();
                        // Otherwise repeatMillis is read as an epoch time. Calendar months are
                        // 0-based, hence the +1, so a time in March passes month 3 to formatDate.
                        cal.setTimeInMillis(((EventData) dialogItems.get(position)).repeatMillis);
                        Context ctx = ownerRef.context;
                        items[0] = AppHelper.formatDate(ctx, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), true) + " " + AppHelper.formatTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                    }
                    context = ownerRef.context;
                    AlertDialogFragment dialog = AppHelper.createDarkTheme(context);
                    dialog.setTitle(R.string.title_memo_event_repeat);
                    // ReminderHandler receives the fragment and the position, so the chosen item
                    // is applied to the same entry.
                    dialog.setItems(items, new ReminderHandler(ownerRef, position));
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    context = ownerRef.context;
                    dialog.showFragment(((ActivityESMemo) context).getSupportFragmentManager());
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
