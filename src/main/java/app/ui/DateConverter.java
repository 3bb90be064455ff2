/*
 * Converts a date given as year, month, day and a leap flag into a Gregorian Calendar, using a
 * per-year table row. The row gives a Gregorian base date and the month lengths. toCalendar starts
 * from that base date and adds the lengths of the months before the target month, plus the day
 * offset.
 */
package app.ui;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DateConverter {
    /**
     * Built lazily by a LunarTableSupplier on first access; toCalendar does not read it.
     */
    public static final Lazy formatter = LazyKt.lazy(new LunarTableSupplier(3));
    public int year;
    public int month;
    public int day;
    public boolean leap;

    public DateConverter(int iyear, int amonth, int dayOfMonth, boolean leap) {
        this.year = iyear;
        this.month = amonth;
        this.day = dayOfMonth;
        this.leap = leap;
    }

    public final Calendar toCalendar() {
        // a table row is "y-m-d|leapMonth-leapDays-days of each month"
        String spl = AppHelper.getStringArray2()[this.year - 1900];
        int i = 0;
        String[] spl2 = AppUtils.split(spl, '|', 2, false);
        String[] spl22 = AppUtils.split(spl2[0], '-', 3, false);
        Calendar c = Calendar.getInstance();
        // Unparseable date fields become 0; Calendar months are zero-based, which is why cMonth -
        // 1 is used below.
        int cYear = AppUtils.parseIntOrDefault(spl22[0], 0);
        int cMonth = AppUtils.parseIntOrDefault(spl22[1], 0);
        int cDay = AppUtils.parseIntOrDefault(spl22[2], 0);
        c.set(cYear, cMonth - 1, cDay, 0, 0, 0);
        c.set(14, 0);

        // After the split, index 0 holds the leap month number, index 1 its length, and index 2
        // onward the lengths of months 1, 2 and so on, so month m's length sits at index m + 1.
        String[] spl3 = AppUtils.split(spl2[1], '-', 14, false);
        int leapDays = 29;
        int totalDays;
        // A date inside the leap month counts every regular month up to and including its
        // namesake. Example: leap month 4 with lengths 30, 29, 30, 29 sums to 118 days, so leap
        // 4/1 lands 118 days after the base date.
        if (this.leap && AppUtils.parseIntOrDefault(spl3[0], 0) == this.month) {
            totalDays = 0;
            for (; i < this.month; i++) {
                String rdl03 = spl3[i + 2];
                int maxDay = 29;
                try {
                    maxDay = Integer.parseInt(rdl03);
                } catch (Exception k2) {
                }
                totalDays = totalDays + maxDay;
            }
            c.add(Calendar.DAY_OF_MONTH, this.day - 1 + totalDays);
            return c;
        }
        // For a regular month, the lengths of months 1 to month-1 are summed; any unparseable
        // length counts as 29.
        int monthCount = this.month - 1;
        totalDays = 0;
        for (int minusMonth = 0; minusMonth < monthCount; minusMonth++) {
            String rdl05 = spl3[minusMonth + 2];
            int minusDay = 29;
            try {
                minusDay = Integer.parseInt(rdl05);
            } catch (Exception k3) {
            }
            totalDays = totalDays + minusDay;
        }
        String leapMonth = spl3[0];
        try {
            i = Integer.parseInt(leapMonth);
        } catch (Exception e) {
        }
        // A leap month numbered below the target month comes before it, so its length (29 if
        // unparseable) is added. Example: leap month 2 of 29 days, target month 3, lengths 30 and
        // 29 gives 30 + 29 + 29 = 88.
        if (i < this.month) {
            String leapLength = spl3[1];
            try {
                leapDays = Integer.parseInt(leapLength);
            } catch (Exception e) {
            }
            totalDays = totalDays + leapDays;
        }
        // Day - 1 is used because the base date already is day 1; in the example above, day 5 adds
        // 92 days.
        c.add(Calendar.DAY_OF_MONTH, this.day - 1 + totalDays);
        return c;
    }
}
