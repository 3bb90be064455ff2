/*
 * Checks lunar-to-solar conversion and its inverse against fixed dates, including leap months and
 * the eve of the lunar new year. It then checks how a February 29 solar birthday is counted by the
 * list loader and by the daily reminder scan under two values of the bir_febtn preference. solar
 * formats the result of DateConverter.toCalendar so that the time of day is checked as midnight.
 * daysTo computes the expected day counts from the current date, so those expectations change with
 * the day the tests run.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;

/** The lunar table rules the birthday list, calendar and reminders rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateConverterTest {
    private static String solar(int year, int month, int day, boolean leap) {
        Calendar c = new DateConverter(year, month, day, leap).toCalendar();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
    }

    @Test
    public void lunarDatesTurnIntoTheKnownSolarDatesAtMidnight() {
        assertEquals("2025-10-06 00:00:00", solar(2025, 8, 15, false));
        assertEquals("2025-01-29 00:00:00", solar(2025, 1, 1, false));
        assertEquals("2026-02-17 00:00:00", solar(2026, 1, 1, false));
        assertEquals("1990-06-09 00:00:00", solar(1990, 5, 17, false));
        // leap months: the leap month follows the regular month of the same number
        assertEquals("2023-03-22 00:00:00", solar(2023, 2, 1, true));
        assertEquals("2023-02-20 00:00:00", solar(2023, 2, 1, false));
        assertEquals("2020-05-23 00:00:00", solar(2020, 4, 1, true));
        // a regular month after the leap month counts the leap month's days
        assertEquals("2023-04-20 00:00:00", solar(2023, 3, 1, false));
    }

    @Test
    public void solarToLunarIsTheInverseIncludingLeapMonthsAndNewYearsDay() {
        // Each row is a solar year, month and day followed by the expected lunar year, month, day
        // and leap flag (1 for leap); the last row shows the day before lunar new year mapping to
        // month 12, day 29 of the previous lunar year.
        int[][] cases = {{2025, 10, 6, 2025, 8, 15, 0}, {2023, 3, 22, 2023, 2, 1, 1},
                {2020, 5, 23, 2020, 4, 1, 1}, {2026, 2, 17, 2026, 1, 1, 0}, {2026, 2, 16, 2025, 12, 29, 0}};
        for (int[] c : cases) {
            Calendar cal = Calendar.getInstance();
            // A time of 15:30 shows that the time of day does not shift the converted date.
            cal.set(c[0], c[1] - 1, c[2], 15, 30, 0);
            DateConverter lunar = AppHelper.solarToLunar(cal);
            assertEquals(c[3] + "-" + c[4] + "-" + c[5] + "-" + c[6],
                    lunar.year + "-" + lunar.month + "-" + lunar.day + "-" + (lunar.leap ? 1 : 0));
        }
        assertEquals(2, AppHelper.getLeapMonth(2023));
        assertEquals(0, AppHelper.getLeapMonth(2024));
        assertEquals(29, AppHelper.getMonthLength(2025, 6, true));
    }

    /** Days from today's midnight to the given date's midnight. */
    private static int daysTo(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(year, month - 1, day);
        // Divides by the milliseconds in a day and rounds, so a 23- or 25-hour daylight-saving day
        // still counts as one day.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
    }

    /** Days left for a Feb-29 birthday shown in the list (DataLoadTask) and in the daily scan (ReminderTask3). */
    private static int[] feb29DaysLeft(Context ctx, String setting, int alarmDays) {
        // commit writes synchronously, so both tasks below read the new setting.
        PreferenceUtils.getPreferences(ctx).edit().putString("bir_febtn", setting).commit();
        LocalDataStore store = new LocalDataStore(ctx);
        store.open(1);
        long folder = AppHelper.insertFolder(store, "윤일", "3", 0);
        AppHelper.insertBirthday(store, "윤일생", 2000, 2, 29, "solar", alarmDays, "", folder);
        store.close();
        // Runs the loader inline; the first cached record's priority holds the days left shown in
        // the list.
        new DataLoadTask(ctx, folder, () -> { }, 1).run();
        int listDays = ((MemoRecord) AppState.getItemCache().getItems().get(0)).priority;
        ArrayList<Object> due = new ArrayList<>();
        new ReminderTask3(ctx, null, due).run();
        // -1 stands for a scan that found nothing due.
        int scanDays = due.isEmpty() ? -1 : ((BirthdayEntry) due.get(0)).daysLeft;
        LocalDataStore again = new LocalDataStore(ctx);
        again.open(1);
        // Removes the folder's birthdays so each call starts from a single entry.
        AppHelper.deleteBirthdays(again, -1L, folder);
        again.close();
        return new int[]{listDays, scanDays};
    }

    @Test
    public void februaryTwentyNinthFallsOnTheDayTheSettingChoosesCountedFromMidnight() {
        Context ctx = RuntimeEnvironment.getApplication();
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // setting 1: Feb 28 in common years, Feb 29 in leap years; this year's while in Jan/Feb
        int y1 = today.get(Calendar.MONTH) < 2 ? year : year + 1;
        int expected1 = daysTo(y1, 2, y1 % 4 == 0 ? 29 : 28);
        int[] got = feb29DaysLeft(ctx, "1", 1000);
        assertEquals(expected1, got[0]);
        assertEquals(expected1, got[1]);
        // setting 3: only on a real Feb 29
        int y3 = year / 4 * 4;
        if (daysTo(y3, 2, 29) < 0) {
            y3 += 4;
        }
        int expected3 = daysTo(y3, 2, 29);
        got = feb29DaysLeft(ctx, "3", 1000);
        assertEquals(expected3, got[0]);
        assertEquals(expected3, got[1]);
        // and it notifies only within the lead days, not every day
        got = feb29DaysLeft(ctx, "3", 10);
        // With 10 lead days the scan reports the birthday only when 10 or fewer days remain, and
        // otherwise reports nothing, giving -1.
        assertEquals(expected3 <= 10 ? expected3 : -1, got[1]);
    }
}
