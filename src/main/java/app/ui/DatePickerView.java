/*
 * Builds and drives a date-and-time picker shown in a dialog: a month pager with a header, plus
 * day, month and year columns and hour, minute and AM/PM NumberPicker columns. The constructor
 * seeds the date and time fields with today through setDate, which recomputes the month length and
 * header. show then loads picker values, switches which views are visible and displays the lazily
 * created dialog. setupPickers rebuilds the date columns in the order set by dateOrder,
 * configurePicker styles each column, and updatePickerValues maps the stored date and time onto
 * picker indexes. Day colors come from weekday and holiday checks in getDayColor, which
 * setDayBackground reuses.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;


import com.braleria.esmemo.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

/**
 * Months are kept 1-based (1 = January) throughout and converted to Calendar's 0-based months only
 * at each Calendar call. Days are 1-based and years are plain calendar years.
 */
public final class DatePickerView {
    /**
     * Selects the time column layout in updatePickerValues: 0 and 1 include an AM/PM value from
     * hourOfDay / 12, while 2 uses the full 0-23 hour and sets no AM/PM value.
     */
    public int timeOrder;
    public AlertDialogFragment dialog;
    /**
     * Chooses which picker groups updatePickerValues refreshes: the date columns for 0 or 1, the
     * time columns for 0 or 2.
     */
    public int displayMode;
    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;
    public EditText hourInput;
    public EditText minuteInput;
    public EditText amPmInput;
    public PickListener listener;
    public boolean initialized;
    /**
     * Column order for the date pickers, read by setupPickers and updatePickerValues. Values other
     * than 0, 1 and 2 leave the date columns untouched.
     */
    public int dateOrder;
    public final Context context;
    public final int itemWidth;
    public final String[] localeStrings;
    public final String datePattern;
    public int selectedTextColor;
    public int backgroundColor;
    public int textColor;
    public int highlightColor;
    public int dividerColor;
    public int disabledColor;
    public int accentColor;
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public String timeSeparator;
    public String amString;
    public String pmString;
    public String[] monthShortNames;
    /**
     * When equal to 3 (the default), setupPickers blocks focus for the month column's text field.
     * Any other value lets the month take focus like the other columns.
     */
    public int descendantMode;
    /**
     * Minimum digit count used when setupPickers formats day labels.
     */
    public int digitCount;
    public int spinnerCount;
    public int fieldCount;
    public final int minYear;
    public final int maxYear;
    public final boolean is24HourView;
    public final LinearLayoutCompat yearLabel;
    public final LinearLayoutCompat dateLabel;
    public final View divider;
    public final LinearLayoutCompat monthLabel;
    public final LinearLayoutCompat hourLabel;
    public final LinearLayoutCompat minuteLabel;
    public final AppCompatTextView headerText;
    public final AppCompatTextView dateLayout;
    public final AppCompatTextView dateLayoutBottom;
    public final FrameLayout pickerContainer;
    public final LinearLayoutCompat dayLabel;
    public final LinearLayoutCompat weekLabel;
    public final ViewPager yearPager;
    public final LinearLayoutCompat dateTextView;
    public final NumberPicker dayPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker yearPicker;
    public final AppCompatTextView amPmLabel;
    public final AppCompatTextView timeLabel;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker amPmPicker;
    public final AppCompatTextView hourTextView;
    public final AppCompatTextView minuteTextView;
    /**
     * The chosen date the number pickers show. displayDay is clamped to maxDayOfMonth whenever
     * updateMonthHeader runs.
     */
    public int displayYear;
    public int displayMonth;
    public int displayDay;
    /**
     * Absolute month index (year * 12 + month - 1) tied to pager page 0. scrollToYearMonth keeps
     * pageIndex plus the current page equal to the target month's index.
     */
    public int pageIndex;
    public final int firstDayOfWeek;
    public boolean showingDate;
    /**
     * Month shown by the header and pager, which can differ from displayYear/displayMonth. setDate
     * sets both pairs to the same month.
     */
    public int viewYear;
    public int viewMonth;
    /**
     * Length of displayYear/displayMonth, refreshed by updateMonthHeader and used as the day
     * column's item count.
     */
    public int maxDayOfMonth;
    /**
     * Hour in 0-23 form, taken from Calendar.HOUR_OF_DAY.
     */
    public int hourOfDay;
    public int minuteOfHour;

    public DatePickerView(Context context) {
        this.context = context;
        // One sixth of the picker height left after subtracting two header heights and two small
        // paddings, using integer division. For example, (600 - 2*48 - 2*8) / 6 = 81 px.
        this.itemWidth = (context.getResources().getDimensionPixelSize(R.dimen.picker_date_height) - context.getResources().getDimensionPixelSize(R.dimen.picker_header_height) * 2 - context.getResources().getDimensionPixelSize(R.dimen.progress_padding_small) * 2) / 6;
        this.localeStrings = AppUtils.weekdayNames(AppUtils.getAppLocale(context));
        this.datePattern = HolidayChecker.getSimCountry(context);
        Locale locale = Locale.US;
        this.selectedTextColor = -1;
        this.backgroundColor = -1710619;
        this.textColor = -12607057;
        this.highlightColor = -12369085;
        this.dividerColor = -7434610;
        this.disabledColor = -3583663;
        this.accentColor = -16743746;
        this.selectedYear = 2010;
        this.selectedMonth = 1;
        this.selectedDay = 1;
        this.timeSeparator = ":";
        this.amString = "AM";
        this.pmString = "PM";
        this.monthShortNames = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
        this.descendantMode = 3;
        this.digitCount = 1;
        this.spinnerCount = 1;
        this.fieldCount = 2;
        this.minYear = 1900;
        this.maxYear = 2100;
        this.is24HourView = AppUtils.isLtr(context);
        this.yearLabel = new LinearLayoutCompat(context);
        this.dateLabel = new LinearLayoutCompat(context);
        this.divider = new View(context);
        this.monthLabel = new LinearLayoutCompat(context);
        this.hourLabel = new LinearLayoutCompat(context);
        this.minuteLabel = new LinearLayoutCompat(context);
        this.headerText = new AppCompatTextView(context, null);
        this.dateLayout = new AppCompatTextView(context, null);
        this.dateLayoutBottom = new AppCompatTextView(context, null);
        this.pickerContainer = new FrameLayout(context);
        this.dayLabel = new LinearLayoutCompat(context);
        this.weekLabel = new LinearLayoutCompat(context);
        this.yearPager = new ViewPager(context);
        this.dateTextView = new LinearLayoutCompat(context);
        this.dayPicker = new NumberPicker(context);
        this.monthPicker = new NumberPicker(context);
        this.yearPicker = new NumberPicker(context);
        this.amPmLabel = new AppCompatTextView(context, null);
        this.timeLabel = new AppCompatTextView(context, null);
        this.hourPicker = new NumberPicker(context);
        this.minutePicker = new NumberPicker(context);
        this.amPmPicker = new NumberPicker(context);
        this.hourTextView = new AppCompatTextView(context, null);
        this.minuteTextView = new AppCompatTextView(context, null);
        this.displayYear = 2010;
        this.displayMonth = 1;
        this.displayDay = 1;
        // 2010 * 12 + 0 - 100 = 24020, the same value setDate computes for January 2010.
        this.pageIndex = 24020;
        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        // Falls back to 1 (Calendar.SUNDAY) if the locale reports a value outside Calendar's 1-7
        // weekday range.
        this.firstDayOfWeek = firstDayOfWeek < 1 || firstDayOfWeek > 7 ? 1 : firstDayOfWeek;
        // Must be assigned before setDate below: updateMonthHeader reads showingDate, and with
        // true it skips setupPickers during construction.
        this.showingDate = true;
        this.viewYear = 2010;
        this.viewMonth = 1;
        this.maxDayOfMonth = 31;
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
        // MINUTE.
        int year = calendar.get(1);
        // Calendar.MONTH is 0-based, so +1 turns March (2) into 3 to match the 1-based months used
        // everywhere else.
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        // Runs updateMonthHeader, so headerText, viewYear and maxDayOfMonth are populated here.
        // The time fields are assigned afterwards, which setDate does not depend on.
        this.setDate(year, month, day);
        this.hourOfDay = hour;
        this.minuteOfHour = minute;
        this.selectedYear = calendar.get(1);
        this.selectedMonth = calendar.get(2) + 1;
        this.selectedDay = calendar.get(5);
    }

    /**
     * Covers the whole text with an underline span and a bold StyleSpan (style 1). The result is
     * used for the month header.
     */
    public static SpannableString underlineBold(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        spannable.setSpan(new StyleSpan(1), 0, spannable.length(), 0);
        return spannable;
    }

    /**
     * Builds a single-line centered label with its text size in pixels. It zeroes the margins on
     * the caller's params object itself. When color is non-zero it forces the alpha byte to fully
     * opaque and keeps the RGB bits, so a color given with alpha 0 still shows. A color of 0 keeps
     * the default text color.
     */
    public static AppCompatTextView createLabel(Context context, LinearLayoutCompat.LayoutParams params, int color) {
        AppCompatTextView label = new AppCompatTextView(context, null);
        params.setMarginStart(0);
        params.topMargin = 0;
        params.setMarginEnd(0);
        params.bottomMargin = 0;
        label.setLayoutParams(params);
        label.setPaddingRelative(0, 0, 0, 0);
        label.setGravity(17);
        label.setTextSize(0, (float) context.getResources().getDimensionPixelSize(R.dimen.progress_text_small));
        label.setMaxLines(1);
        if (color != 0) {
            label.setTextColor(-16777216 | 16777215 & color);
        }

        return label;
    }

    /**
     * Recomputes the length of the display month, pulls displayDay back inside it, and redraws the
     * header for the view month. When the number pickers are showing, it also rebuilds them so the
     * day column gets the new length.
     */
    public final void updateMonthHeader() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is used instead of displayDay because a lenient Calendar would roll, for example,
        // February 31 into March and report March's length.
        calendar.set(this.displayYear, this.displayMonth - 1, 1);
        int maxDay = calendar.getActualMaximum(5);
        this.maxDayOfMonth = maxDay;
        // Example: month 2 of 2023 gives maxDay 28, so a displayDay of 31 becomes 28.
        if (this.displayDay > maxDay) {
            this.displayDay = maxDay;
        }

        int year = this.viewYear;
        int month = this.viewMonth;
        Calendar viewCalendar = Calendar.getInstance();
        viewCalendar.set(year, month - 1, 1);
        long timeInMillis = viewCalendar.getTimeInMillis();
        Context context = this.context;
        // Formats the first day of the view month with DateUtils, then upper-cases it in the app
        // locale. It falls back to the default locale when there is no context or no app locale.
        String title = DateUtils.formatDateTime(context, timeInMillis, 65572);
        Locale locale;
        if (context == null) {
            locale = Locale.getDefault();
        } else {
            locale = AppUtils.getAppLocale(context);
            if (locale == null) {
                locale = Locale.getDefault();
            }
        }

        SpannableString header = underlineBold(title.toUpperCase(locale));
        this.headerText.setText(header);
        if (!this.showingDate) {
            this.setupPickers();
        }

    }

    /**
     * Returns disabledColor for Sundays (DAY_OF_WEEK 1) and for dates HolidayChecker reports as
     * holidays for the given country, and accentColor for Saturdays (7). Otherwise it returns
     * textColor or highlightColor depending on current. A holiday on a Saturday gets
     * disabledColor, because the holiday test comes first.
     */
    public final int getDayColor(String country, int year, int month, int day, boolean current) {
        Calendar calendar = Calendar.getInstance();
        // The Calendar is lenient, so an out-of-range day such as 0 rolls into the previous month
        // before the weekday is read.
        calendar.set(year, month - 1, day);
        int dayOfWeek = calendar.get(7);
        boolean holiday = HolidayChecker.isHoliday(country, year, month, day);
        if (dayOfWeek != 1 && !holiday) {
            if (dayOfWeek == 7) {
                return this.accentColor;
            } else {
                return current ? this.textColor : this.highlightColor;
            }
        } else {
            return this.disabledColor;
        }
    }

    /**
     * Creates the dialog once and returns the same instance afterwards. The context must be an
     * Activity, since it is cast to read the window size. Below 600 dp of width the dialog side is
     * the short side; wider screens shrink it to short² / long. Example: 1080×1920 at density
     * 2.625 is about 411 dp wide, giving 1080 and a width of 972 px. 1600×2560 at density 2 is 800
     * dp, giving 1600 / 1.6 = 1000 and a width of 900 px.
     */
    public final AlertDialogFragment getDialog() {
        if (this.dialog == null) {
            Context context = this.context;
            ScreenSize size = AppUtils.getWindowSize((Activity) context);
            int width = ((Number) size.width).intValue();
            int height = ((Number) size.height).intValue();
            float widthDp = width / ((Number) size.density).floatValue();
            int shortSide = Math.min(width, height);
            int longSide = Math.max(width, height);
            double dialogSide;
            if (widthDp < 600.0F) {
                dialogSide = shortSide;
            } else {
                double side = shortSide;
                dialogSide = side / (longSide / side);
            }

            int dialogWidth = (int) (dialogSide * 0.9);
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.dialogContext = context;
            this.dialog = fragment;
            fragment.setCancelableFlags(true, false);
            fragment.windowWidth = dialogWidth;
            fragment.windowHeight = -2;
        }

        return this.dialog;
    }

    /**
     * Refreshes picker values and view visibility for the current showingDate state, then shows
     * the cached dialog through the given manager. When showingDate is false, the picker values
     * are loaded twice, once here and once in updateVisibility.
     */
    public final void show(FragmentManager manager) {
        this.updatePickerValues();
        this.updateVisibility();
        this.getDialog().showFragment(manager);
    }

    /**
     * In date mode it scrolls the pager to the view month, shows the day label and both date
     * layouts, and hides the picker row. Otherwise it reloads the pickers and swaps those
     * visibilities. It uses INVISIBLE (4) rather than GONE, so hidden views keep their space.
     */
    public final void updateVisibility() {
        boolean showingDate = this.showingDate;
        View bottomView = this.dateLayoutBottom;
        View layoutView = this.dateLayout;
        View textView = this.dateTextView;
        View labelView = this.dayLabel;
        if (showingDate) {
            this.scrollToYearMonth(this.viewYear, this.viewMonth);
            labelView.setVisibility(0);
            textView.setVisibility(4);
            layoutView.setVisibility(0);
            bottomView.setVisibility(0);
        } else {
            this.updatePickerValues();
            labelView.setVisibility(4);
            textView.setVisibility(0);
            layoutView.setVisibility(4);
            bottomView.setVisibility(4);
        }

    }

    /**
     * Puts the target month at page 100 of a 200-page window, and shifts the window when it would
     * start before January of minYear or end after December of maxYear. Example: March 2024 is 2 +
     * 24288 = 24290, with no overflow, pageIndex 24190 and page 100. January 1900 is 22800, with
     * lowOverflow 100, pageIndex 22800 and page 0. December 2100 is 25211, with highOverflow 99,
     * pageIndex 25012 and page 199.
     */
    public final void scrollToYearMonth(int year, int month) {
        int monthIndex = month - 1 + year * 12;
        int firstIndex = monthIndex - 100;
        // Keep the 200-page window inside the supported year range
        int lowOverflow = Math.max(this.minYear * 12 - firstIndex, 0);
        int highOverflow = Math.max(monthIndex + 99 - (this.maxYear * 12 + 11), 0);
        this.pageIndex = firstIndex + lowOverflow - highOverflow;
        ViewPager pager = this.yearPager;
        pager.setCurrentItem(100 - lowOverflow + highOverflow);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Gives the view an oval while pressed (16842919 is android.R.attr.state_pressed) and a
     * transparent background otherwise. The oval keeps highlightColor's RGB and replaces its alpha
     * with a fixed byte. The empty state set must be added last, since StateListDrawable uses the
     * first matching entry and an empty set matches every state.
     */
    public final void setSelectorBackground(TextView view) {
        ShapeDrawable pressed = new ShapeDrawable(new OvalShape());
        pressed.getPaint().setColor(this.highlightColor & 16777215 | 536870912);
        pressed.getPaint().setAntiAlias(true);
        ColorDrawable normal = new ColorDrawable(0);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{16842919}, pressed);
        states.addState(new int[0], normal);
        view.setBackground(states);
        view.setPaddingRelative(0, 0, 0, 0);
    }

    /**
     * Moves both the displayed date and the view month to the given 1-based date, then refreshes
     * the month length, displayDay and header. pageIndex is set 100 months back, for example 24190
     * for March 2024, without the range clamping that scrollToYearMonth applies.
     */
    public final void setDate(int year, int month, int day) {
        this.displayYear = year;
        this.displayMonth = month;
        this.displayDay = day;
        this.viewYear = year;
        this.viewMonth = month;
        this.pageIndex = month - 1 + year * 12 - 100;
        this.updateMonthHeader();
    }

    /**
     * Rebuilds the three date columns for the current dateOrder and maxDayOfMonth. It fills the
     * label arrays, attaches a tagged DatePickerListener to each column, sets each range to 0..n-1
     * and styles the column. The first two inputs get IME action 5 (next) and the last gets 6
     * (done). updateMonthHeader calls it while the pickers are showing, so the day column tracks
     * the month length.
     */
    public final void setupPickers() {
        Context context = this.context;
        Locale locale;
        if (context == null) {
            locale = Locale.getDefault();
        } else {
            locale = AppUtils.getAppLocale(context);
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }

        String[] firstValues = new String[0];
        String[] secondValues = new String[0];
        String[] thirdValues = new String[0];
        int dateOrder = this.dateOrder;
        int maxYear = this.maxYear;
        int minYear = this.minYear;
        NumberPicker thirdPicker = this.yearPicker;
        NumberPicker secondPicker = this.monthPicker;
        NumberPicker firstPicker = this.dayPicker;
        // Non-zero lets the picker's text field take focus
        int thirdFocusable;
        int firstFocusable;
        int firstImeAction;
        int secondImeAction;
        int secondFocusable;
        if (dateOrder == 0) {
            // day, month, year
            int dayCount = this.maxDayOfMonth;
            firstValues = new String[dayCount];
            for (int index = 0; index < dayCount; index++) {
                firstValues[index] = "";
            }
            secondValues = new String[12];
            for (int index = 0; index < 12; index++) {
                secondValues[index] = "";
            }
            // minYear..maxYear inclusive: 2100 - 1900 + 1 = 201 entries, where index 0 is "1900"
            // and index 200 is "2100".
            int yearCount = maxYear - minYear + 1;
            thirdValues = new String[yearCount];
            for (int index = 0; index < yearCount; index++) {
                thirdValues[index] = "";
            }
            // In this order the month is the second column, so descendantMode decides its
            // focusability.
            secondFocusable = this.descendantMode != 3 ? 1 : 0;
            for (int index = 0; index < dayCount; index++) {
                // digitCount 2 builds "%02d", so day index 4 shows as "05". digitCount 1 shows
                // "5".
                String format = "%0" + this.digitCount + "d";
                firstValues[index] = String.format(locale, format, index + 1);
            }
            for (int index = 0; index < 12; index++) {
                // index % 12 keeps the lookup inside the twelve month names. Each name is
                // upper-cased in the app locale, or in the default locale if there is none.
                String name = this.monthShortNames[index % 12];
                Locale nameLocale;
                if (context == null) {
                    nameLocale = Locale.getDefault();
                } else {
                    nameLocale = AppUtils.getAppLocale(context);
                }
                if (nameLocale == null) {
                    nameLocale = Locale.getDefault();
                }
                secondValues[index] = name.toUpperCase(nameLocale);
            }
            for (int index = 0; index < yearCount; index++) {
                thirdValues[index] = String.format(locale, "%04d", minYear + index);
            }
            // Each column gets its own DatePickerListener tag, and each date order uses a
            // different tag set: 15, 16 and 0 here, then 1-3 and 4-6 below.
            firstPicker.setOnValueChangedListener(new DatePickerListener(this, 15));
            secondPicker.setOnValueChangedListener(new DatePickerListener(this, 16));
            thirdPicker.setOnValueChangedListener(new DatePickerListener(this, 0));
            secondImeAction = 5;
            thirdFocusable = 1;
            firstFocusable = 1;
            firstImeAction = 5;
        } else if (dateOrder == 1) {
            // month, day, year
            secondValues = null;
            firstValues = new String[12];
            for (int index = 0; index < 12; index++) {
                firstValues[index] = "";
            }
            int dayCount = this.maxDayOfMonth;
            secondValues = new String[dayCount];
            for (int index = 0; index < dayCount; index++) {
                secondValues[index] = "";
            }
            int yearCount = maxYear - minYear + 1;
            thirdValues = new String[yearCount];
            for (int index = 0; index < yearCount; index++) {
                thirdValues[index] = "";
            }
            // In this order the month is the first column, so descendantMode controls
            // firstFocusable.
            firstFocusable = this.descendantMode != 3 ? 1 : 0;
            for (int index = 0; index < 12; index++) {
                String name = this.monthShortNames[index % 12];
                Locale nameLocale;
                if (context == null) {
                    nameLocale = Locale.getDefault();
                } else {
                    nameLocale = AppUtils.getAppLocale(context);
                }
                if (nameLocale == null) {
                    nameLocale = Locale.getDefault();
                }
                firstValues[index] = name.toUpperCase(nameLocale);
            }
            for (int index = 0; index < dayCount; index++) {
                String format = "%0" + this.digitCount + "d";
                secondValues[index] = String.format(locale, format, index + 1);
            }
            for (int index = 0; index < yearCount; index++) {
                thirdValues[index] = String.format(locale, "%04d", minYear + index);
            }
            firstPicker.setOnValueChangedListener(new DatePickerListener(this, 1));
            secondPicker.setOnValueChangedListener(new DatePickerListener(this, 2));
            thirdPicker.setOnValueChangedListener(new DatePickerListener(this, 3));
            firstImeAction = 5;
            secondImeAction = 5;
            thirdFocusable = 1;
            secondFocusable = 1;
        } else if (dateOrder == 2) {
            // year, month, day
            int yearCount = maxYear - minYear + 1;
            firstValues = new String[yearCount];
            for (int index = 0; index < yearCount; index++) {
                firstValues[index] = "";
            }
            secondValues = new String[12];
            for (int index = 0; index < 12; index++) {
                secondValues[index] = "";
            }
            int dayCount = this.maxDayOfMonth;
            thirdValues = new String[dayCount];
            for (int index = 0; index < dayCount; index++) {
                thirdValues[index] = "";
            }
            // Here the month is again the second column, so descendantMode controls
            // secondFocusable.
            secondFocusable = this.descendantMode != 3 ? 1 : 0;
            for (int index = 0; index < yearCount; index++) {
                firstValues[index] = String.format(locale, "%04d", minYear + index);
            }
            for (int index = 0; index < 12; index++) {
                String name = this.monthShortNames[index % 12];
                Locale nameLocale;
                if (context == null) {
                    nameLocale = Locale.getDefault();
                } else {
                    nameLocale = AppUtils.getAppLocale(context);
                }
                if (nameLocale == null) {
                    nameLocale = Locale.getDefault();
                }
                secondValues[index] = name.toUpperCase(nameLocale);
            }
            for (int index = 0; index < dayCount; index++) {
                String format = "%0" + this.digitCount + "d";
                thirdValues[index] = String.format(locale, format, index + 1);
            }
            firstPicker.setOnValueChangedListener(new DatePickerListener(this, 4));
            secondPicker.setOnValueChangedListener(new DatePickerListener(this, 5));
            thirdPicker.setOnValueChangedListener(new DatePickerListener(this, 6));
            firstImeAction = 5;
            secondImeAction = 5;
            thirdFocusable = 1;
            firstFocusable = 1;
        } else {
            // Any other dateOrder leaves all three arrays empty, so the blocks below touch no
            // picker.
            thirdFocusable = 0;
            firstFocusable = 0;
            firstImeAction = 6;
            secondImeAction = 6;
            secondFocusable = 0;
        }

        // Displayed values are cleared before the range changes, so the old label array is never
        // read past its length while the range grows, for example from 28 to 31 days.
        if (firstValues.length != 0) {
            firstPicker.setDisplayedValues(null);
            firstPicker.setMinValue(0);
            firstPicker.setMaxValue(firstValues.length - 1);
            firstPicker.setDisplayedValues(firstValues);
            this.firstInput = this.configurePicker(firstPicker);
            // 262144 (FOCUS_AFTER_DESCENDANTS) lets the picker's text field take focus; 393216
            // (FOCUS_BLOCK_DESCENDANTS) blocks it.
            firstPicker.setDescendantFocusability(firstFocusable != 0 ? 262144 : 393216);
            EditText input = this.firstInput;
            if (input != null) {
                input.setImeOptions(firstImeAction);
            }
        }

        if (secondValues.length != 0) {
            secondPicker.setDisplayedValues(null);
            secondPicker.setMinValue(0);
            secondPicker.setMaxValue(secondValues.length - 1);
            secondPicker.setDisplayedValues(secondValues);
            this.secondInput = this.configurePicker(secondPicker);
            secondPicker.setDescendantFocusability(secondFocusable != 0 ? 262144 : 393216);
            EditText input = this.secondInput;
            if (input != null) {
                input.setImeOptions(secondImeAction);
            }
        }

        if (thirdValues.length != 0) {
            thirdPicker.setDisplayedValues(null);
            thirdPicker.setMinValue(0);
            thirdPicker.setMaxValue(thirdValues.length - 1);
            thirdPicker.setDisplayedValues(thirdValues);
            this.thirdInput = this.configurePicker(thirdPicker);
            thirdPicker.setDescendantFocusability(thirdFocusable != 0 ? 262144 : 393216);
            EditText input = this.thirdInput;
            if (input != null) {
                // The last column always gets IME action 6 (done), whichever branch ran above.
                input.setImeOptions(6);
            }
        }
    }

    /**
     * Styles a NumberPicker and returns its first EditText child, or null if it has none. API 29
     * and later use the public text color, size and divider setters. Older releases set the
     * private wheel paint and divider through reflection, and any failure there is swallowed,
     * leaving the platform styling. The input type 2 restricts typing to numbers.
     */
    public final EditText configurePicker(NumberPicker picker) {
        float textSize = (float) this.context.getResources().getDimensionPixelSize(R.dimen.picker_text_size);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(this.textColor);
            picker.setTextSize(textSize);
            picker.setSelectionDividerHeight(0);
        }

        int childCount = picker.getChildCount();
        EditText input = null;
        for (int index = 0; index < childCount; index++) {
            View child = picker.getChildAt(index);
            if (child instanceof EditText) {
                input = (EditText) child;
                input.setInputType(2);
                if (Build.VERSION.SDK_INT < 29) {
                    // Older platforms expose no API for wheel text color and size
                    try {
                        Field wheelPaint = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                        wheelPaint.setAccessible(true);
                        ((Paint) wheelPaint.get(picker)).setColor(this.textColor);
                        input.setTextColor(((Paint) wheelPaint.get(picker)).getColor());
                        ((Paint) wheelPaint.get(picker)).setTextSize(textSize);
                        input.setTextSize(0, textSize);
                        Field selectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
                        selectionDivider.setAccessible(true);
                        selectionDivider.set(picker, new ColorDrawable());
                    } catch (Exception e) {
                    }
                }

                break;
            }
        }

        int maxValue = picker.getMaxValue();
        // Wrapping is on only for max values from 11 to 59. The month column (max 11), a day
        // column (max 27-30) and a 0-59 range wrap. The year column (max 200) and a two-value
        // column (max 1) do not.
        picker.setWrapSelectorWheel(11 <= maxValue && maxValue < 60);
        // Holding a step arrow changes the value every 100 ms.
        picker.setOnLongPressUpdateInterval(100L);
        picker.invalidate();
        return input;
    }

    /**
     * Makes a single-line, centered, bold (typeface style 1) header in textColor. Its text size is
     * the same picker_text_size pixel dimension that configurePicker gives the columns.
     */
    public final void styleHeaderText(AppCompatTextView view) {
        view.setMaxLines(1);
        view.setGravity(17);
        view.setPaddingRelative(0, 0, 0, 0);
        view.setTextColor(this.textColor);
        view.setTypeface(null, 1);
        view.setTextSize(0, (float) this.context.getResources().getDimensionPixelSize(R.dimen.picker_text_size));
    }

    /**
     * Copies the stored date and time into picker indexes. For the date columns, the ranges come
     * from setupPickers, which must have run first.
     */
    public final void updatePickerValues() {
        int mode = this.displayMode;
        if (mode == 0 || mode == 1) {
            int dateOrder = this.dateOrder;
            NumberPicker thirdPicker = this.yearPicker;
            NumberPicker secondPicker = this.monthPicker;
            int minYear = this.minYear;
            int maxYear = this.maxYear;
            NumberPicker firstPicker = this.dayPicker;
            if (dateOrder == 0) {
                // Day and month are clamped to their 1-based ranges, then turned into 0-based
                // indexes. For example, day 31 in a 30-day month becomes 30, which is index 29.
                // The year index is displayYear - minYear, so 2024 gives 124.
                firstPicker.setValue(Math.min(this.maxDayOfMonth, Math.max(1, this.displayDay)) - 1);
                secondPicker.setValue(Math.min(12, Math.max(1, this.displayMonth)) - 1);
                thirdPicker.setValue(Math.min(maxYear - minYear + 1, Math.max(0, this.displayYear - minYear)));
            } else if (dateOrder == 1) {
                firstPicker.setValue(Math.min(12, Math.max(1, this.displayMonth)) - 1);
                secondPicker.setValue(Math.min(this.maxDayOfMonth, Math.max(1, this.displayDay)) - 1);
                thirdPicker.setValue(Math.min(maxYear - minYear + 1, Math.max(0, this.displayYear - minYear)));
            } else if (dateOrder == 2) {
                firstPicker.setValue(Math.min(maxYear - minYear + 1, Math.max(0, this.displayYear - minYear)));
                secondPicker.setValue(Math.min(12, Math.max(1, this.displayMonth)) - 1);
                thirdPicker.setValue(Math.min(this.maxDayOfMonth, Math.max(1, this.displayDay)) - 1);
            }
        }

        int timeMode = this.displayMode;
        if (timeMode == 0 || timeMode == 2) {
            int timeOrder = this.timeOrder;
            NumberPicker thirdPicker = this.amPmPicker;
            NumberPicker secondPicker = this.minutePicker;
            NumberPicker firstPicker = this.hourPicker;
            boolean hourFirst = this.is24HourView;
            if (timeOrder == 0) {
                // When is24HourView is true, the first column gets hourOfDay % 12 and the second
                // the minute; otherwise they swap. Example: 15:40 gives 3, 40 and an AM/PM index
                // of 15 / 12 = 1.
                firstPicker.setValue(hourFirst ? this.hourOfDay % 12 : this.minuteOfHour);
                secondPicker.setValue(hourFirst ? this.minuteOfHour : this.hourOfDay % 12);
                thirdPicker.setValue(this.hourOfDay / 12);
            } else if (timeOrder == 1) {
                // Here the AM/PM index comes first, followed by hour and minute in the order set
                // by is24HourView.
                firstPicker.setValue(this.hourOfDay / 12);
                secondPicker.setValue(hourFirst ? this.hourOfDay % 12 : this.minuteOfHour);
                thirdPicker.setValue(hourFirst ? this.minuteOfHour : this.hourOfDay % 12);
            } else if (timeOrder == 2) {
                // Order 2 uses the full 0-23 hour and leaves the AM/PM picker's value unchanged.
                firstPicker.setValue(hourFirst ? this.hourOfDay : this.minuteOfHour);
                secondPicker.setValue(hourFirst ? this.minuteOfHour : this.hourOfDay);
            }
        }

    }

    /**
     * Gives the view an oval in the color getDayColor returns for the date with current = true. It
     * keeps that color's RGB and replaces the alpha with a fixed byte, so Sundays, holidays,
     * Saturdays and other days each get their own color.
     */
    public final void setDayBackground(TextView view, int year, int month, int day) {
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(this.getDayColor(this.datePattern, year, month, day, true) & 16777215 | -1342177280);
        background.getPaint().setAntiAlias(true);
        view.setBackground(background);
        view.setPaddingRelative(0, 0, 0, 0);
    }
}
