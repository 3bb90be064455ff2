/*
 * Click handler for the birthday calendar of a BirthdayFragment, with mode choosing the action.
 * Mode 0 and the default page the month pager one page forward or back, bounded by maxYear or
 * minYear and by a 200-page range. Mode 1 opens the editor. Mode 2 adds a birthday after checking
 * the item count. Mode 3 opens a month picker preset to the viewed month and hands its result to
 * ColorPickerCallbacks.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityFolderEdit;

import java.util.ArrayList;

import kotlin.Unit;

public final class MonthNavListener implements View.OnClickListener {

    public final int mode;
    public final BirthdayFragment dialog;

    public MonthNavListener(BirthdayFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {

        int mode = this.mode;
        BirthdayFragment fragment = this.dialog;
        switch (mode) {
            case 0: {
                // Moving on from month 12 enters the next year, so December 2030 checks 2031
                // against maxYear before paging.
                int nextYear = fragment.viewMonth + 1 == 13 ? fragment.viewYear + 1 : fragment.viewYear;
                if (nextYear <= fragment.maxYear) {
                    int pos = (fragment.monthPager == null ? null : fragment.monthPager).getCurrentItem() + 1;
                    // Page indices stay between 0 and 199, so no page past either end is
                    // requested.
                    if (pos >= 0 && pos < 200) {
                        (fragment.monthPager == null ? null : fragment.monthPager).setCurrentItem(pos);
                    }
                }
                break;
            }
            case 1: {
                fragment.showEditor(0);
                break;
            }
            case 2: {
                MemoListHolder memoListHolder = AppState.getItemCache();
                ArrayList folderItems = memoListHolder.getItems();

                // When needsReload is false, this mode takes the same path as mode 1.
                if (!fragment.needsReload) {
                    fragment.showEditor(0);
                    break;
                }

                // At 1000 or more items in the item cache, a limit dialog with the cache's label
                // is shown and nothing is added; for example, 999 items still allow an add.
                if (folderItems.size() >= 1000) {
                    int state = ActivityFolderEdit.staticInit;
                    AppHelper.showLimitDialog(fragment.hostContext == null ? null : fragment.hostContext, memoListHolder.label);
                    break;
                }

                // The edit dialog opens inside the callback given to
                // requestNotificationPermission, with index -1 and true.
                AppHelper.requestNotificationPermission(fragment.hostContext == null ? null : fragment.hostContext, () -> {
                    fragment.showEditDialog(-1, true);
                    return Unit.INSTANCE;
                });
                break;
            }
            case 3: {
                DatePickerView dialog = AppHelper.createPicker(fragment.hostContext == null ? null : fragment.hostContext, 1);
                // The picker is preset to day 1 of the viewed year and month.
                dialog.setDate(fragment.viewYear, fragment.viewMonth, 1);
                dialog.listener = new ColorPickerCallbacks(fragment);
                // The host context must be a FragmentActivity, or the cast throws.
                dialog.show(((FragmentActivity) (fragment.hostContext == null ? null : fragment.hostContext)).getSupportFragmentManager());
                break;
            }
            default: {
                // Going back from month 1 enters the previous year, so January 2000 checks 1999
                // against minYear before paging.
                int prevYear = fragment.viewMonth - 1 == 0 ? fragment.viewYear - 1 : fragment.viewYear;
                if (prevYear >= fragment.minYear) {
                    int pos = (fragment.monthPager == null ? null : fragment.monthPager).getCurrentItem() - 1;
                    if (pos >= 0 && pos < 200) {
                        (fragment.monthPager == null ? null : fragment.monthPager).setCurrentItem(pos);
                    }
                }
                break;
            }
        }
    }
}
