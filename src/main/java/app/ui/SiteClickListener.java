/*
 * Opens a picker dialog on click, with the mode fixed by which of four constructors built the
 * listener; the constructors differ only in parameter order and fill the same four fields. Modes
 * 0, 1 and 2 serve BirthdayFragment: each parses the current text of its label views, builds
 * localized year, month or day labels, preselects the entry matching that text and shows a
 * dark-themed single-choice dialog whose callback gets the views. The month list inserts a
 * leap-month entry placed by AppHelper.getLeapMonth, and AppHelper.getMonthLength sets the day
 * count. Mode 3 shows a backup-cycle list for a RangeHolder.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.text.StringsKt;

public final class SiteClickListener implements View.OnClickListener {

    /**
     * Set by the constructor used; only the Context constructor produces 3, which reaches the
     * default branch.
     */
    public final int mode;
    /**
     * A BirthdayFragment in modes 0 to 2 and a Context in mode 3; onClick casts it according to
     * the mode.
     */
    public final Object owner;
    /**
     * A label view in modes 0 to 2 and a RangeHolder in mode 3.
     */
    public final Object target;
    public final CSVAutoFitTextView mainView;
    /**
     * A text view in modes 0 to 2 and an ImageView in mode 3.
     */
    public final View extraView;

    /**
     * Mode 0, year picker: mainView holds the year text that selects the preselected entry, and
     * the other two views are passed on to DialogCallback3.
     */
    public SiteClickListener(BirthdayFragment birthdayFragment, CSVAutoFitTextView timeTextView, CSVAutoFitTextView calendarTypeTextView, CSVAutoFitTextView highlightTextView) {
        this.mode = 0;
        this.owner = birthdayFragment;
        this.mainView = timeTextView;
        this.target = calendarTypeTextView;
        this.extraView = highlightTextView;
    }

    /**
     * Mode 1, month picker: mainView holds the year, target holds the month label that decides the
     * preselected entry, and highlightTextView is passed to MonthPickerListener.
     */
    public SiteClickListener(CSVAutoFitTextView timeTextView, BirthdayFragment birthdayFragment, CSVAutoFitTextView calendarTypeTextView, CSVAutoFitTextView highlightTextView) {
        this.mode = 1;
        this.mainView = timeTextView;
        this.owner = birthdayFragment;
        this.target = calendarTypeTextView;
        this.extraView = highlightTextView;
    }

    /**
     * Mode 2, day picker: mainView holds the month label, target holds the year, and
     * highlightTextView holds the day that decides the preselected entry and is passed to
     * ItemActionHandler.
     */
    public SiteClickListener(CSVAutoFitTextView timeTextView, CSVAutoFitTextView calendarTypeTextView, BirthdayFragment birthdayFragment, CSVAutoFitTextView highlightTextView) {
        this.mode = 2;
        this.mainView = timeTextView;
        this.target = calendarTypeTextView;
        this.owner = birthdayFragment;
        this.extraView = highlightTextView;
    }

    /**
     * Mode 3, backup-cycle list: the context must be an ActivityESMemo, because onClick casts it
     * to reach its fragment manager.
     */
    public SiteClickListener(Context context, RangeHolder fixedTextVizConfig, CSVAutoFitTextView calendarTypeTextView, ImageView highlightTextView) {
        this.mode = 3;
        this.owner = context;
        this.target = fixedTextVizConfig;
        this.mainView = calendarTypeTextView;
        this.extraView = highlightTextView;
    }

    @Override
    public final void onClick(View view) {
        CSVAutoFitTextView mainView = this.mainView;
        View extraView = this.extraView;
        Object target = this.target;
        Object owner = this.owner;
        switch (this.mode) {
            case 0: {
                // Year choices from 1901 to 2049
                String[] yearLabels = new String[149];
                for (int slot = 0; slot < 149; slot++) {
                    yearLabels[slot] = "";
                }
                int index = 0;
                while (true) {
                    BirthdayFragment birthdayFragment = (BirthdayFragment) owner;
                    // Each pass fills one label; once index reaches 149 the else branch shows the
                    // dialog and returns, so the loop ends only through that return.
                    if (index < 149) {
                        Context context = birthdayFragment.hostContext;
                        // The locale comes from a_2.p when a host context exists, and
                        // Locale.getDefault() is used when the context or that result is null;
                        // each label loop below repeats the same lookup.
                        Locale locale = context == null ? Locale.getDefault() : com.google.android.gms.internal.ads.a_2.p(context, 0);
                        if (locale == null) {
                            locale = Locale.getDefault();
                        }
                        Object[] args = Arrays.copyOf(new Object[]{Integer.valueOf(index + 1901)}, 1);
                        // Zero-padded to four digits, so index 0 yields "1901" and index 148
                        // yields "2049".
                        yearLabels[index] = String.format(locale, "%04d", Arrays.copyOf(args, 1));
                        index++;
                    } else {
                        Context dialogContext = birthdayFragment.hostContext;
                        AlertDialogFragment darkTheme = AppHelper.createDarkTheme(dialogContext);
                        darkTheme.setTitle("연도 입력");
                        CSVAutoFitTextView textView = mainView;
                        String textViewText = textView.getText().toString();
                        // Unparsable text falls back to 2015, which preselects index 2015 − 1901 =
                        // 114; a parsed year maps the same way, so 1990 gives index 89.
                        int year = 2015;
                        try {
                            year = Integer.parseInt(textViewText);
                        } catch (Exception ignored) {
                        }
                        darkTheme.setChoiceItems(yearLabels, year - 1901, new DialogCallback3((CSVAutoFitTextView) target, (CSVAutoFitTextView) extraView, textView, birthdayFragment, darkTheme));
                        darkTheme.setNegativeButton(android.R.string.cancel, null);
                        Context activityContext = birthdayFragment.hostContext;
                        // A null hostContext leads to getSupportFragmentManager being called on
                        // null, which throws NullPointerException; otherwise the context must be a
                        // FragmentActivity.
                        darkTheme.showFragment(((FragmentActivity) (activityContext == null ? null : activityContext)).getSupportFragmentManager());
                        return;
                    }
                }
            }
            case 1: {
                String textViewText2 = mainView.getText().toString();
                // Unparsable year text falls back to 1970 before the leap month is looked up.
                int year = 1970;
                try {
                    year = Integer.parseInt(textViewText2);
                } catch (Exception ignored) {
                }
                Lazy calendarData = DateConverter.formatter;
                // leapMonth is the position of the leap month: 0 means no
                // leap month, and N means the leap entry follows month N. With N = 4, slots 0–3
                // hold months 1–4, slot 4 holds the leap entry built from 4, and slots 5–12 hold
                // months 5–12.
                int leapMonth = AppHelper.getLeapMonth(year);
                // A leap month adds a thirteenth entry
                String[] monthLabels = new String[leapMonth == 0 ? 12 : 13];
                for (int slot = 0; slot < monthLabels.length; slot++) {
                    monthLabels[slot] = "";
                }
                BirthdayFragment birthdayFragment = (BirthdayFragment) owner;
                // Fills slots 0 to leapMonth − 1 with months 1 to leapMonth, labelled "N월"; with
                // leapMonth 0 this loop writes nothing.
                for (int monthIndex = 0; monthIndex < leapMonth; monthIndex++) {
                    Context context = birthdayFragment.hostContext;
                    Locale locale = context == null ? Locale.getDefault() : com.google.android.gms.internal.ads.a_2.p(context, 0);
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    Object[] args = Arrays.copyOf(new Object[]{Integer.valueOf(monthIndex + 1)}, 1);
                    String monthText = String.format(locale, "%d", Arrays.copyOf(args, 1));
                    monthLabels[monthIndex] = StringsKt.replace("%d월", "%d", monthText, false);
                }
                int leapOffset;
                if (leapMonth != 0) {
                    Context context = birthdayFragment.hostContext;
                    Locale locale = context == null ? Locale.getDefault() : com.google.android.gms.internal.ads.a_2.p(context, 0);
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    Object[] args = Arrays.copyOf(new Object[]{Integer.valueOf(leapMonth)}, 1);
                    // The leap entry reuses the month number: "[y] ([e])" becomes "N월 ([e])" and
                    // then "N월 (윤달)", stored at slot leapMonth right after the regular month N.
                    monthLabels[leapMonth] = StringsKt.replace(StringsKt.replace("[y] ([e])", "[y]", StringsKt.replace("%d월", "%d", String.format(locale, "%d", args), false), false), "[e]", "윤달", false);
                    leapOffset = 1;
                } else {
                    leapOffset = 0;
                }
                // Months after the leap month shift one slot down
                int month = leapMonth;
                // The loop starts at month = leapMonth. For leapMonth 0 it fills all twelve slots
                // from 0, and for leapMonth 11 it fills only slot 12.
                while (month < 12) {
                    int slot = month + leapOffset;
                    Context context = birthdayFragment.hostContext;
                    Locale locale = context == null ? Locale.getDefault() : com.google.android.gms.internal.ads.a_2.p(context, 0);
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    // month is incremented before formatting, so slot month + leapOffset holds
                    // month + 1; with leapMonth 4 the first pass writes "5월" to slot 5 and the
                    // last writes "12월" to slot 12.
                    month++;
                    Object[] args = Arrays.copyOf(new Object[]{Integer.valueOf(month)}, 1);
                    String monthText = String.format(locale, "%d", Arrays.copyOf(args, 1));
                    monthLabels[slot] = StringsKt.replace("%d월", "%d", monthText, false);
                }
                CSVAutoFitTextView calendarTypeTextView = (CSVAutoFitTextView) target;
                int selectedIndex;
                if (calendarTypeTextView.getText().toString().contains("윤")) {
                    // When the check against "윤" succeeds, the leap slot at index leapMonth is
                    // preselected.
                    selectedIndex = leapMonth;
                } else {
                    String monthValue = StringsKt.trim(StringsKt.replace(calendarTypeTextView.getText().toString(), "윤", "", false)).toString();
                    int selectedMonth = 1;
                    try {
                        selectedMonth = Integer.parseInt(monthValue);
                    } catch (Exception ignored) {
                    }
                    String compareValue = StringsKt.trim(StringsKt.replace(calendarTypeTextView.getText().toString(), "윤", "", false)).toString();
                    int compareMonth = 1;
                    try {
                        compareMonth = Integer.parseInt(compareValue);
                    } catch (Exception ignored) {
                    }
                    // selectedMonth and compareMonth come from the same text, so both equal the
                    // parsed month m. Past the leap month (m > leapMonth and leapMonth ≠ 0) the
                    // index is m itself, otherwise it is m − 1. With leapMonth 4, month 6 selects
                    // slot 6 and month 3 selects slot 2. Unparsable text falls back to month 1,
                    // slot 0.
                    selectedIndex = selectedMonth - (compareMonth > leapMonth && leapMonth != 0 ? 0 : 1);
                }
                Context dialogContext = birthdayFragment.hostContext;
                AlertDialogFragment createDarkTheme = AppHelper.createDarkTheme(dialogContext);
                createDarkTheme.setTitle("월 입력");
                // MonthPickerListener receives leapMonth and year alongside the views, the same
                // values that laid out the slots above.
                createDarkTheme.setChoiceItems(monthLabels, selectedIndex, new MonthPickerListener(leapMonth, calendarTypeTextView, birthdayFragment, year, (CSVAutoFitTextView) extraView, createDarkTheme));
                createDarkTheme.setNegativeButton(android.R.string.cancel, null);
                Context activityContext = birthdayFragment.hostContext;
                createDarkTheme.showFragment(((FragmentActivity) (activityContext == null ? null : activityContext)).getSupportFragmentManager());
                return;
            }
            case 2: {
                // A "윤" in the month label marks the leap month, which getMonthLength receives as
                // its third argument; the month digits are parsed after that character is removed.
                boolean isLeapMonth = mainView.getText().toString().contains("윤");
                String textViewText3 = ((CSVAutoFitTextView) target).getText().toString();
                // Unparsable text falls back to year 1 here and to month 1 below.
                int year = 1;
                try {
                    year = Integer.parseInt(textViewText3);
                } catch (Exception ignored) {
                }
                String trim = StringsKt.trim(StringsKt.replace(mainView.getText().toString(), "윤", "", false)).toString();
                int month = 1;
                try {
                    month = Integer.parseInt(trim);
                } catch (Exception ignored) {
                }
                Lazy calendarData = DateConverter.formatter;
                int monthLength = AppHelper.getMonthLength(year, month, isLeapMonth);
                // The array length equals the month length, so a 29-day month gives labels "1일" to
                // "29일" in slots 0 to 28.
                String[] dayLabels = new String[monthLength];
                for (int slot = 0; slot < monthLength; slot++) {
                    dayLabels[slot] = "";
                }
                BirthdayFragment birthdayFragment = (BirthdayFragment) owner;
                for (int dayIndex = 0; dayIndex < monthLength; dayIndex++) {
                    Context context = birthdayFragment.hostContext;
                    Locale locale = context == null ? Locale.getDefault() : com.google.android.gms.internal.ads.a_2.p(context, 0);
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    Object[] args = Arrays.copyOf(new Object[]{Integer.valueOf(dayIndex + 1)}, 1);
                    String dayText = String.format(locale, "%d", Arrays.copyOf(args, 1));
                    dayLabels[dayIndex] = StringsKt.replace("%d일", "%d", dayText, false);
                }
                Context dialogContext = birthdayFragment.hostContext;
                AlertDialogFragment createDarkTheme2 = AppHelper.createDarkTheme(dialogContext);
                createDarkTheme2.setTitle("일 입력");
                CSVAutoFitTextView dayTextView = (CSVAutoFitTextView) extraView;
                String dayTextViewText = dayTextView.getText().toString();
                // Unparsable day text falls back to 1, which preselects slot 0; day d preselects
                // slot d − 1.
                int day = 1;
                try {
                    day = Integer.parseInt(dayTextViewText);
                } catch (Exception ignored) {
                }
                // ItemActionHandler kind 3 gets the day view, the fragment and the dialog to act
                // on the chosen day.
                createDarkTheme2.setChoiceItems(dayLabels, day - 1, new ItemActionHandler(dayTextView, birthdayFragment, createDarkTheme2, 3));
                createDarkTheme2.setNegativeButton(android.R.string.cancel, null);
                Context activityContext = birthdayFragment.hostContext;
                createDarkTheme2.showFragment(((FragmentActivity) (activityContext == null ? null : activityContext)).getSupportFragmentManager());
                return;
            }
            default: {
                Context context = (Context) owner;
                // Array order fixes the item positions: 0 none, 1 daily and 2 weekly, the backup
                // cycles 0, 1 and 7 that ItemActionHandler kind 2 stores.
                CharSequence[] charSequenceArr = {context.getString(R.string.sb_autobackup_cycle_none), context.getString(R.string.sb_autobackup_cycle_daily), context.getString(R.string.sb_autobackup_cycle_weekly)};
                // A plain list with no preselected entry: setItems passes the tapped position to
                // ItemActionHandler kind 2 together with the RangeHolder, the label and the icon
                // view.
                AlertDialogFragment sortDialog = AppHelper.createDialog(context);
                sortDialog.setTitle(R.string.sb_autobackup_dialog_description_select);
                sortDialog.setItems(charSequenceArr, new ItemActionHandler((RangeHolder) target, mainView, (ImageView) extraView, 2));
                sortDialog.setNegativeButton(android.R.string.cancel, null);
                // owner must be an ActivityESMemo here, not just any Context, or the cast throws
                // ClassCastException.
                sortDialog.showFragment(((ActivityESMemo) context).getSupportFragmentManager());
                return;
            }
        }
    }
}
