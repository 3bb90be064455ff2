/*
 * Builds the month pages for a ViewPager: each of the 200 pages is a grid of six week rows of
 * seven cells for one month, found by adding the page position to a month offset read from the
 * host object. Mode 0 treats the host as a DatePickerView and marks its display and selected
 * dates; any other mode treats it as a BirthdayFragment, circles days that have an entry in the
 * shared item cache and enlarges today. instantiateItem adds each page to the container and
 * returns that same view, which isViewFromObject compares by identity and destroyItem removes.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarPagerAdapter extends PagerAdapter {
    /**
     * 0 selects the DatePickerView layout; every other value selects the BirthdayFragment layout,
     * so data must match or the first cast throws ClassCastException.
     */
    public final int mode;
    /**
     * Host whose fields drive the layout; it is cast on every use according to mode, never stored
     * in a typed field.
     */
    public final Object data;
    /**
     * Used to build every view and to read dimensions, configuration and the app locale.
     */
    public final Context context;

    public CalendarPagerAdapter(int mode, Context context, Object data) {
        super();
        this.mode = mode;
        this.data = data;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Both branches give a fixed 200 pages, so the reachable months are offset to offset+199
        // and never depend on the host's data.
        switch (mode) {
            case 0:
                return 200;
            default:
                return 200;
        }
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the whole
        // test.
        switch (mode) {
            case 0:
                return (view == object);
            default:
                return (view == object);
        }
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // changed offsets, selection or entries always show.
        switch (mode) {
            case 0:
                return POSITION_NONE;
            default:
                return POSITION_NONE;
        }
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        switch (mode) {
            case 0:
                // Shared by all cells: zero width with weight 1 splits each row into seven equal
                // columns.
                LinearLayoutCompat.LayoutParams p = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                // Square rows and labels, both sized by the host's itemWidth.
                LinearLayoutCompat.LayoutParams r = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ((DatePickerView)data).itemWidth);
                LinearLayoutCompat.LayoutParams c = new LinearLayoutCompat.LayoutParams(((DatePickerView)data).itemWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                LinearLayoutCompat month = new LinearLayoutCompat(context);
                month.setLayoutParams(
                        new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                month.setOrientation(LinearLayout.VERTICAL);
                month.setGravity(Gravity.CENTER);
                // The page is mirrored about its vertical axis whenever is24HourView is false.
                if (!((DatePickerView)data).is24HourView)
                    month.setRotationY(180.0F);
                // Each page is one month, counted in months from year 0
                int monthOffset = position + ((DatePickerView)data).pageIndex;
                // Integer division gives the year and the remainder the month; e.g. offset 29
                // gives year 2 and month 6, passed to Calendar as index 5.
                int year = monthOffset / 12;
                int monthValue = (monthOffset % 12) + 1;
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthValue - 1, 1);
                // Step back to the first day of the week containing the 1st
                while (calendar.get(Calendar.DAY_OF_WEEK)
                        != ((DatePickerView)data).firstDayOfWeek)
                    calendar.add(Calendar.DATE, -1);
                // 6 rows × 7 days = 42 cells always cover a month, since 31 days plus at most 6
                // leading days need only 37.
                for (int row=0; row<6; row++) {
                    LinearLayoutCompat week = new LinearLayoutCompat(context);
                    week.setOrientation(LinearLayout.HORIZONTAL);
                    week.setLayoutParams(r);
                    week.setGravity(Gravity.CENTER);
                    for (int i=0; i<7; i++) {
                        int y = calendar.get(Calendar.YEAR);
                        int m = calendar.get(Calendar.MONTH) + 1;
                        int d = calendar.get(Calendar.DAY_OF_MONTH);
                        // Days from the previous or next month fall through to an empty spacer so
                        // the columns stay aligned under their weekdays.
                        if ((y == year) && (m == monthValue)) {
                            LinearLayoutCompat date = new LinearLayoutCompat(context);
                            date.setOrientation(LinearLayout.VERTICAL);
                            date.setLayoutParams(p);
                            date.setGravity(Gravity.CENTER);
                            date.setClickable(false);
                            AppCompatTextView text = DatePickerView.createLabel(context, c,
                                    ((DatePickerView)data).highlightColor);
                            // The display date gets the host's day background and selected text
                            // color; every other day gets the plain selector background and a
                            // color computed from datePattern.
                            if ((y == ((DatePickerView)data).displayYear) &&
                                    (m == ((DatePickerView)data).displayMonth) &&
                                    (d == ((DatePickerView)data).displayDay)) {
                                ((DatePickerView)data).setDayBackground(text, y, m, d);
                                text.setTextColor(((DatePickerView)data).selectedTextColor);
                            } else {
                                ((DatePickerView)data).setSelectorBackground(text);
                                text.setTextColor(((DatePickerView)data).getDayColor(
                                        ((DatePickerView)data).datePattern, y, m, d, false));
                            }
                            // The selected date is shown larger and underlined bold; its digits
                            // use the first configured locale, other days use the app locale, each
                            // falling back to the default.
                            if ((y == ((DatePickerView)data).selectedYear) &&
                                    (m == ((DatePickerView)data).selectedMonth) &&
                                    (d == ((DatePickerView)data).selectedDay)) {
                                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                                        .getDimensionPixelSize(R.dimen.text_large));
                                Locale locale = context.getResources()
                                        .getConfiguration().getLocales().get(0);
                                if (locale == null) locale = Locale.getDefault();
                                text.setText(DatePickerView.underlineBold(String.format(locale,
                                        "%d", d)));
                            } else {
                                Locale locale = Locale.getDefault();
                                if (context != null)
                                    locale = AppUtils.getAppLocale(context);
                                if (locale == null) locale = Locale.getDefault();
                                text.setText(String.format(locale,
                                        "%d", d));
                            }
                            // Locale.US keeps the tag's digits ASCII whatever the app locale, so a
                            // lookup for "CVADP" plus an ISO date can find the label.
                            String tag = "CVADP"+AppUtils.formatIsoDate(Locale.US,
                                    y, m, d);
                            text.setTag(tag);
                            // Every in-month cell in mode 0 is clickable and reports its own date
                            // with mode 0.
                            date.setOnClickListener(new
                                    DateClickListener(((DatePickerView)data), y, m, d, 0));
                            date.addView(text);
                            week.addView(date);
                        } else {
                            // Plain spacer with the same weight as a day cell; it has no label,
                            // tag or listener.
                            View date = new View(context);
                            date.setLayoutParams(p);
                            date.setClickable(false);
                            week.addView(date);
                        }
                        // Advances one day per cell, so after 42 cells the calendar has passed the
                        // end of the month.
                        calendar.add(Calendar.DATE, 1);
                    }
                    month.addView(week);
                }
                // The pager expects instantiateItem to add the page itself before returning it.
                container.addView(month);
                return month;
            default:
                // Same equal-column weight as in mode 0.
                LinearLayoutCompat.LayoutParams params1 = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);

                int defPadding = context.getResources().getDimensionPixelSize(R.dimen.dateCalendarCylinderPaddingTBLR);
                // Height left for each of the six week rows
                int weekHeight = (context.getResources().getDimensionPixelSize(R.dimen.dateCalendarHeight)
                        - context.getResources().getDimensionPixelSize(R.dimen.dateCalendarHeaderHeight) * 2
                        - context.getResources().getDimensionPixelSize(R.dimen.dateCalendarCylinderPadding) * 2
                        - defPadding * 12) / 6;
                LinearLayoutCompat.LayoutParams r2 = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, weekHeight);
                // Labels are square, as wide as one row is high.
                LinearLayoutCompat.LayoutParams c2 = new LinearLayoutCompat.LayoutParams(weekHeight, ViewGroup.LayoutParams.MATCH_PARENT);

                LinearLayoutCompat month1 = new LinearLayoutCompat(context);

                month1.setLayoutParams(
                        new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                month1.setOrientation(LinearLayout.VERTICAL);
                month1.setGravity(Gravity.CENTER);
                boolean isRtl = false;
                // Any failure reading the configuration leaves isRtl false, so the page is drawn
                // unmirrored.
                try {
                    Resources resources = context.getResources();
                    Configuration config;
                    isRtl = resources != null && (config = resources.getConfiguration()) != null
                            && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                } catch (Exception ignore) { }
                if (isRtl)
                    month1.setRotationY(180.0F);
                // These margins are set after r2 is created but before any row uses it; all six
                // rows share this one object, matching the 12 paddings subtracted above.
                r2.topMargin = defPadding;
                r2.bottomMargin = defPadding;

                // Each page is one month, counted in months from year 0
                int monthOffset1 = position + ((BirthdayFragment) data).pagerOffset;
                int year1 = monthOffset1 / 12;
                int monthValue1 = (monthOffset1 % 12) + 1;
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(year1, monthValue1 - 1, 1);
                // Step back to the first day of the week containing the 1st
                while (calendar1.get(Calendar.DAY_OF_WEEK) != ((BirthdayFragment) data).firstDayOfWeek)
                    calendar1.add(Calendar.DATE, -1);
                for (int row1 = 0; row1 < 6; row1++) {
                    LinearLayoutCompat week1 = new LinearLayoutCompat(context);
                    week1.setOrientation(LinearLayout.HORIZONTAL);
                    week1.setLayoutParams(r2);
                    week1.setGravity(Gravity.CENTER);
                    for (int i1 = 0; i1 < 7; i1++) {
                        int y1 = calendar1.get(Calendar.YEAR);
                        int m1 = calendar1.get(Calendar.MONTH) + 1;
                        int d1 = calendar1.get(Calendar.DAY_OF_MONTH);
                        if ((y1 == year1) && (m1 == monthValue1)) {
                            LinearLayoutCompat date1 = new LinearLayoutCompat(context);
                            date1.setOrientation(LinearLayout.VERTICAL);
                            date1.setLayoutParams(params1);
                            date1.setGravity(Gravity.CENTER);
                            date1.setClickable(false);
                            AppCompatTextView text1 =
                                    ((BirthdayFragment) data).createDayCell(
                                            context, c2, ((BirthdayFragment) data).textColor);

                            // Days with an entry get a filled circle and a click listener
                            View.OnClickListener listener = null;
                            // Scans the whole cache for each in-month day, matching year, month
                            // and day against the fontSize, lineSpacing and sortOrder fields of
                            // each record.
                            ArrayList list = AppState.getItemCache().getItems();
                            for (Object entry : list) {
                                MemoRecord item = (MemoRecord) entry;
                                if ((item.fontSize == y1) && (item.lineSpacing == m1) &&
                                        (item.sortOrder == d1)) {
                                    ShapeDrawable shape = new ShapeDrawable(new OvalShape());
                                    // Masking with 0xffffff drops the color's own alpha and OR-ing
                                    // 0xb0000000 sets alpha 0xb0 (176 of 255), so the circle is
                                    // about 69% opaque.
                                    shape.getPaint().setColor(((BirthdayFragment) data).dayTextColor(
                                            (((BirthdayFragment) data).holidayText == null ?
                                                    null : ((BirthdayFragment) data).holidayText), y1, m1, d1, true)
                                            & 0xffffff | 0xb0000000);
                                    shape.getPaint().setAntiAlias(true);
                                    text1.setBackground(shape);
                                    text1.setPaddingRelative(0, 0, 0, 0);
                                    // Text on a filled circle uses bgColor so it contrasts with
                                    // the fill.
                                    text1.setTextColor(((BirthdayFragment) data).bgColor);
                                    listener = new DateClickListener(
                                            ((BirthdayFragment) data), y1, m1, d1, 1);
                                    // Only the first matching record matters; duplicates for the
                                    // same day add no second circle or listener.
                                    break;
                                }
                            }
                            // Days without an entry get a transparent background, the
                            // unhighlighted day color and a null listener.
                            if (listener == null) {
                                text1.setBackground(new ColorDrawable(Color.TRANSPARENT));
                                text1.setPaddingRelative(0, 0, 0, 0);
                                text1.setTextColor(((BirthdayFragment) data).dayTextColor(
                                        (((BirthdayFragment) data).holidayText == null ?
                                                null : ((BirthdayFragment) data).holidayText), y1, m1, d1, false));
                            }
                            date1.setOnClickListener(listener);
                            // Today is sized from fontScale times the user font dimension and
                            // underlined bold; other days keep the label's default size.
                            if ((y1 == ((BirthdayFragment) data).yearNow) &&
                                    (m1 == ((BirthdayFragment) data).monthNow) &&
                                    (d1 == ((BirthdayFragment) data).dayNow)) {
                                text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((BirthdayFragment) data).fontScale *
                                        context.getResources().getDimensionPixelSize(R.dimen.userDefFontSize));
                                // Auto-fit labels must refit after their size changes or the
                                // enlarged digit may not fit the cell.
                                if (text1 instanceof CSVAutoFitTextView)
                                    ((CSVAutoFitTextView) text1).refitText();
                                Locale locale = AppUtils.getAppLocale(context);
                                if (locale == null) locale = Locale.getDefault();
                                text1.setText(DatePickerView.underlineBold(
                                        String.format(locale, "%d", d1)));
                            } else {
                                Locale locale = AppUtils.getAppLocale(context);
                                if (locale == null) locale = Locale.getDefault();
                                text1.setText(String.format(locale, "%d", d1));
                            }
                            // Same tag scheme as mode 0, so lookups by date work in either mode.
                            String tag = "CVADP"+AppUtils.formatIsoDate(Locale.US,
                                    y1, m1, d1);
                            text1.setTag(tag);
                            week1.addView(date1);
                            date1.addView(text1);
                        } else {
                            View date1 = new View(context);
                            date1.setLayoutParams(params1);
                            date1.setClickable(false);
                            week1.addView(date1);
                        }
                        calendar1.add(Calendar.DATE, 1);
                    }
                    month1.addView(week1);
                }
                // As in mode 0, the page adds itself to the container before being returned.
                container.addView(month1);
                return month1;
        }
    }

    @Override
    public final @Nullable CharSequence getPageTitle(int position) {
        switch (mode) {
            case 0:
                // The title is the absolute month count, e.g. offset 20 plus position 9 gives
                // "29", written with ASCII digits through Locale.US.
                return String.format(Locale.US, "%d",
                        ((DatePickerView)data).pageIndex + position);
            default:
                return String.format(Locale.US, "%d",
                        ((BirthdayFragment) data).pagerOffset + position);
        }
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        switch (mode) {
            case 0:
                // Removes the view that instantiateItem returned and added for this position.
                container.removeView((View)object);
                break;
            default:
                container.removeView((View)object);
                break;
        }
    }
}
