/*
 * Robolectric tests, run under a Korean locale, for the birthday folder screen. They cover adding
 * entries with the solar/lunar chooser, editing, deleting, moving and selecting them, the list's
 * order and days-left text, the fallback for a lunar 30th, the daily notification, the month
 * calendar and opening a second folder. Every test goes through open, which starts the activity,
 * stores the calendar mode in bir_calm and calls openNewFolder. openNewFolder inserts a folder and
 * its rows through LocalDataStore, then opens the folder with a VIEW intent whose data is
 * "3,<id>". Tests compare what the list shows (shownRows) with what is stored (storedRows).
 * Expected dates and day counts come from DateConverter and AppHelper at run time, so the checks
 * follow the current date.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;

/** The birthday folder from the program's start (Korean locale, so the solar/lunar chooser shows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-rKR")
public class BirthdayJobsTest {
    /**
     * Kept so that later folders can be opened with newIntent on the same activity.
     */
    private ActivityController<ActivityESMemo> controller;
    private ActivityESMemo activity;
    /**
     * The folder last made by openNewFolder; storedRows and the notification key read it.
     */
    private long folderId;

    /**
     * Polls for up to 200 rounds of 50 ms (50,000,000 ns), running the main looper each round,
     * then asserts the condition.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the program, makes a birthday folder with the given rows, and opens it as "3,id" does. */
    private BirthdayFragment open(int calendarMode, Object[][] rows) {
        // setup() takes the activity through create, start and resume before the menu is awaited.
        controller = Robolectric.buildActivity(ActivityESMemo.class).setup();
        activity = controller.get();
        waitFor(() -> activity.menuLoaded);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Tests that check the list use mode 1; those that check the month calendar use mode 2.
        PreferenceUtils.getPreferences(activity).edit().putInt("bir_calm", calendarMode).commit();
        return openNewFolder(rows);
    }

    /** Makes a birthday folder with the given rows and opens it as "3,id" does. */
    private BirthdayFragment openNewFolder(Object[][] rows) {
        LocalDataStore store = new LocalDataStore(activity);
        store.open(1);
        // Folder type "3" matches the "3," prefix of the URI that opens the folder.
        folderId = AppHelper.insertFolder(store, "가족", "3", 0);
        for (Object[] r : rows) {
            // Row layout: name, year, month, day, calendar kind, and an optional lead-days value
            // that defaults to 3.
            AppHelper.insertBirthday(store, (String) r[0], (Integer) r[1], (Integer) r[2], (Integer) r[3],
                    (String) r[4], r.length > 5 ? (Integer) r[5] : 3, "메모 " + r[0], folderId);
        }
        store.close();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("3," + folderId)));
        // Waits until the fragment is initialized, the item cache holds this folder and the list
        // has one row per inserted row; only then do row counts mean anything.
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("FrTPBirthdayFragment");
            return f instanceof BirthdayFragment && ((BirthdayFragment) f).initialized
                    && AppState.getItemCache().timestamp == folderId
                    && ((BirthdayFragment) f).listView.getAdapter().getCount() == rows.length;
        });
        return (BirthdayFragment) activity.getSupportFragmentManager().findFragmentByTag("FrTPBirthdayFragment");
    }

    /**
     * Scans from the newest fragment backwards, so the most recently added dialog that is not
     * dismissed wins. Having no dialog fails the test.
     */
    private AlertDialogFragment topDialog() {
        idle();
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof AlertDialogFragment && !((AlertDialogFragment) all.get(i)).dismissed) {
                return (AlertDialogFragment) all.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Depth-first search that clicks the first view which has a click listener, and returns that
     * click's result.
     */
    private static boolean clickFirstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickFirstClickable(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pickItem(AlertDialogFragment chooser, int index) {
        ListView list = chooser.listView;
        // The row view is built fresh from the adapter rather than found on screen, so the click
        // works even if the dialog list has not been laid out.
        assertTrue(clickFirstClickable(list.getAdapter().getView(index, null, list)));
        idle();
    }

    /** The rows shown: name | next date | days left. */
    private List<String> shownRows(BirthdayFragment f) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = f.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter, so the text reflects the adapter's data
            // and not a recycled view.
            View row = adapter.getView(i, null, f.listView);
            out.add(((TextView) row.findViewById(R.id.tv_Memo_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_Memo_date)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_Memo_count)).getText());
        }
        return out;
    }

    private List<String> storedRows() {
        LocalDataStore store = new LocalDataStore(activity);
        store.open(0);
        Cursor c = store.getBirthdaysInFolder(folderId);
        List<String> out = new ArrayList<>();
        // This relies on the cursor already being on its first row. The loop runs only if there is
        // a row and stops when moveToNext fails, so two rows give two entries of "date calendar
        // alarm".
        for (boolean row = c.getCount() > 0; row; row = c.moveToNext()) {
            out.add(c.getString(c.getColumnIndex("b_date")) + " " + c.getString(c.getColumnIndex("b_calendar"))
                    + " " + c.getString(c.getColumnIndex("b_alarm")));
        }
        c.close();
        store.close();
        return out;
    }

    /** Pages the month calendar with "<" and ">" until it shows the given month. */
    private static void pageTo(BirthdayFragment f, int year, int month) {
        // The month difference decides the direction and the number of clicks. Going from 2025/3
        // to 2025/10 gives steps = 7: seven clicks on todayButton. A negative difference clicks
        // nextButton instead.
        int steps = year * 12 + month - (f.viewYear * 12 + f.viewMonth);
        for (int i = 0; i < Math.abs(steps); i++) {
            (steps > 0 ? f.todayButton : f.nextButton).performClick();
            idle();
        }
        assertEquals(year * 12 + month, f.viewYear * 12 + f.viewMonth);
        // The label of prevButton must name the month reached.
        assertTrue(f.prevButton.getText().toString().contains(String.valueOf(month)));
    }

    private static String iso(Calendar c) {
        // Calendar months are 0-based, hence the +1. Locale.US keeps the digits ASCII, matching
        // the stored b_date format.
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void addBySolarAndByLunarLeapDateEditAndDeleteAnEmptyNameIsRefused() {
        BirthdayFragment f = open(1, new Object[0][]);
        // the add button's icon shows on the button
        assertTrue(ColorUtils.calculateContrast(f.addButton.getImageTintList().getDefaultColor(),
                f.addButton.getBackgroundTintList().getDefaultColor()) >= 3);
        // an empty name is refused: nothing saved, the dialog stays
        activity.findViewById(R.id.add_button).performClick();
        AlertDialogFragment add = topDialog();
        add.positiveButton.performClick();
        idle();
        assertEquals(0, storedRows().size());
        // With an empty name the OK button keeps the dialog open instead of dismissing it.
        assertTrue(!add.dismissed);

        // solar: chooser item 0 opens the date picker at today; its OK keeps the picked date
        ((EditText) add.customView.findViewById(R.id.ea_etTitle)).setText("철수");
        add.customView.findViewById(R.id.ea_tvDate3).performClick();
        pickItem(topDialog(), 0);
        topDialog().positiveButton.performClick();
        idle();
        add.positiveButton.performClick();
        waitFor(() -> f.listView.getAdapter().getCount() == 1);
        // A new entry is stored with the alarm value 5, and the date is the one the picker opened
        // on.
        assertEquals(iso(Calendar.getInstance()) + " solar 5", storedRows().get(0));

        // lunar, leap month: chooser item 1 opens the lunar dialog; 윤2 is stored as month 13
        activity.findViewById(R.id.add_button).performClick();
        AlertDialogFragment add2 = topDialog();
        ((EditText) add2.customView.findViewById(R.id.ea_etTitle)).setText("영희");
        TextView dateLabel = add2.customView.findViewById(R.id.ea_tvDate3);
        dateLabel.performClick();
        pickItem(topDialog(), 1);
        AlertDialogFragment lunar = topDialog();
        ((TextView) lunar.customView.findViewById(R.id.ldp_year)).setText("2023");
        ((TextView) lunar.customView.findViewById(R.id.ldp_month)).setText("윤2");
        ((TextView) lunar.customView.findViewById(R.id.ldp_day)).setText("1");
        lunar.positiveButton.performClick();
        idle();
        assertTrue(dateLabel.getText().toString().contains("2023"));
        add2.positiveButton.performClick();
        waitFor(() -> f.listView.getAdapter().getCount() == 2);
        assertTrue(storedRows().contains("2023-13-01 lunar 5"));

        // edit: tap the row, the detail dialog's edit button (the item menu), EDIT, a new name
        int pos = shownRows(f).get(0).startsWith("영희") ? 0 : 1;
        clickFirstClickable(f.listView.getAdapter().getView(pos, null, f.listView));
        AlertDialogFragment detail = topDialog();
        assertEquals("영희", detail.titleText.toString());
        // The neutral button of the detail dialog opens the item menu, from which the EDIT entry
        // is picked.
        detail.neutralButton.performClick();
        AccountJobsTest.pick(activity, "EDIT");
        AlertDialogFragment edit = topDialog();
        EditText name = edit.customView.findViewById(R.id.ea_etTitle);
        assertEquals("영희", name.getText().toString());
        name.setText("영희 씨");
        edit.positiveButton.performClick();
        waitFor(() -> String.join(",", shownRows(f)).contains("영희 씨"));
        // Renaming must leave the stored lunar leap date and the alarm as they were.
        assertTrue(storedRows().contains("2023-13-01 lunar 5"));

        // delete through the delete confirmation
        f.confirmDelete(BirthdayFragment.selectedIndices(pos));
        topDialog().positiveButton.performClick();
        waitFor(() -> f.listView.getAdapter().getCount() == 1);
        assertEquals(1, storedRows().size());
        assertTrue(shownRows(f).get(0).startsWith("철수"));
    }

    /** Long-presses the shown row whose name starts with name and picks entry in its item menu. */
    private void longPress(BirthdayFragment f, String name, String entry) {
        int pos = 0;
        // There is no bound check; if no row starts with name, the list lookup throws and the test
        // fails.
        while (!shownRows(f).get(pos).startsWith(name)) {
            pos++;
        }
        // The long press goes to the ll_Memo view of a freshly built row, which is the view that
        // opens the item menu.
        assertTrue(f.listView.getAdapter().getView(pos, null, f.listView).findViewById(R.id.ll_Memo).performLongClick());
        AccountJobsTest.pick(activity, entry);
    }

    @Test
    public void aLongPressDeletesMovesToAnotherBirthdayFolderAndSelects() {
        BirthdayFragment f = open(1, new Object[][]{
                {"가", 1990, 1, 1, "solar"}, {"나", 1991, 2, 2, "solar"}, {"다", 1992, 3, 3, "solar"}});
        longPress(f, "가", "DELETE");
        topDialog().positiveButton.performClick();
        waitFor(() -> f.listView.getAdapter().getCount() == 2);
        assertEquals(2, storedRows().size());

        // the other birthday folder is the one seeded at the start
        longPress(f, "나", "CHANGEFOLDER");
        // Entry 0 of the folder chooser is the other birthday folder.
        pickItem(topDialog(), 0);
        waitFor(() -> f.listView.getAdapter().getCount() == 1);
        assertEquals(1, storedRows().size());

        longPress(f, "다", "SELECT");
        // Selection mode puts the fragment in its searching state and marks the item in the cache
        // as selected.
        assertTrue(f.searching);
        assertTrue(((MemoRecord) AppState.getItemCache().getValues().get(0)).selected);
        // the selection bar deletes the selected rows
        waitFor(() -> f.itemListener.getMenu().findItem(R.id.delete) != null);
        assertTrue(f.itemListener.getMenu().performIdentifierAction(R.id.delete, 0));
        topDialog().positiveButton.performClick();
        waitFor(() -> storedRows().isEmpty());
    }

    @Test
    public void aLunarThirtiethMissingFromItsMonthFallsOnThe29thAlsoAfterTheRollIntoNextYear() {
        // a lunar month already past this lunar year and of another length next year, so the 30th rolls into it
        Calendar today = Calendar.getInstance();
        int y = AppHelper.solarToLunar(today).year;
        int m = 1;
        // Looks for a lunar month m between 1 and 11 that ended before today, because month m + 1
        // has already begun, and whose length differs between this lunar year and the next. If no
        // month qualifies, m stops at 11.
        while (m < 11 && !(new DateConverter(y, m + 1, 1, false).toCalendar().before(today)
                && AppHelper.getMonthLength(y, m, false) != AppHelper.getMonthLength(y + 1, m, false))) {
            m++;
        }
        Calendar midnight = Calendar.getInstance();
        midnight.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // The expected date is the last day of month m, so a 30th in a 29-day month shows as the
        // 29th. If that day has already passed this year, next year's month and length are used.
        Calendar next = new DateConverter(y, m, AppHelper.getMonthLength(y, m, false), false).toCalendar();
        if (next.before(midnight)) {
            next = new DateConverter(y + 1, m, AppHelper.getMonthLength(y + 1, m, false), false).toCalendar();
        }
        // Dividing by 86400000.0 and rounding absorbs an hour's drift between the two times, so a
        // gap of 23 or 25 hours still counts as one day.
        int days = (int) Math.round((next.getTimeInMillis() - midnight.getTimeInMillis()) / 86400000.0);
        // Lead days of 400 make the entry due for the notification whatever the days-left count
        // is.
        BirthdayFragment f = open(1, new Object[][]{{"그믐", 1990, m, 30, "lunar", 400}});
        assertEquals("그믐|" + AppHelper.formatDate(activity, next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1,
                next.get(Calendar.DAY_OF_MONTH), false) + "|" + AppHelper.getCountText(activity, days), shownRows(f).get(0));

        // the daily notification (lead days 400) counts the same days
        ArrayList<Object> due = new ArrayList<>();
        due.add(new ReminderItem(System.currentTimeMillis(), 3, 0L, "", ""));
        // The reminder task is run directly on this thread; the notification it posts is then
        // looked up by its data "3,<folderId>".
        new ReminderTask3(due, null, activity).run();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> ReminderJobsTest.byData(shadowOf(manager).getAllNotifications()).containsKey("3," + folderId));
        Notification n = ReminderJobsTest.byData(shadowOf(manager).getAllNotifications()).get("3," + folderId);
        // The first text line of the notification must carry the same days-left text as the list
        // row.
        assertEquals("그믐 (" + AppHelper.getCountText(activity, days) + ")",
                n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
    }

    @Test
    public void theListShowsDaysLeftAndAgeSortedByTheNextOccurrenceAndSearchFilters() {
        Calendar in10 = Calendar.getInstance();
        in10.add(Calendar.DAY_OF_MONTH, 10);
        Calendar in2 = Calendar.getInstance();
        in2.add(Calendar.DAY_OF_MONTH, 2);
        // next lunar 8-15 after today, from the table
        Calendar today = Calendar.getInstance();
        int y = AppHelper.solarToLunar(today).year;
        Calendar chuseok = new DateConverter(y, 8, 15, false).toCalendar();
        Calendar midnight = Calendar.getInstance();
        midnight.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        if (chuseok.before(midnight)) {
            chuseok = new DateConverter(y + 1, 8, 15, false).toCalendar();
        }
        long chuseokDays = Math.round((chuseok.getTimeInMillis() - midnight.getTimeInMillis()) / 86400000.0);
        BirthdayFragment f = open(1, new Object[][]{
                {"열흘", 1990, in10.get(Calendar.MONTH) + 1, in10.get(Calendar.DAY_OF_MONTH), "solar"},
                {"한가위", 1980, 8, 15, "lunar"},
                {"이틀", 2000, in2.get(Calendar.MONTH) + 1, in2.get(Calendar.DAY_OF_MONTH), "solar"}});
        List<String> rows = shownRows(f);
        List<String> expected = new ArrayList<>();
        expected.add("이틀|" + AppHelper.formatDate(activity, in2.get(Calendar.YEAR), in2.get(Calendar.MONTH) + 1,
                in2.get(Calendar.DAY_OF_MONTH), false) + "|" + AppHelper.getCountText(activity, 2));
        String chuseokRow = "한가위|" + AppHelper.formatDate(activity, chuseok.get(Calendar.YEAR),
                chuseok.get(Calendar.MONTH) + 1, chuseok.get(Calendar.DAY_OF_MONTH), false)
                + "|" + AppHelper.getCountText(activity, (int) chuseokDays);
        String tenRow = "열흘|" + AppHelper.formatDate(activity, in10.get(Calendar.YEAR), in10.get(Calendar.MONTH) + 1,
                in10.get(Calendar.DAY_OF_MONTH), false) + "|" + AppHelper.getCountText(activity, 10);
        // The lunar entry's position depends on the current date. With chuseokDays = 5 the order
        // is the 2-day row, the lunar row, then the 10-day row. At 10 or more days, the 10-day row
        // comes before the lunar row.
        if (chuseokDays < 10) {
            expected.add(chuseokRow);
            expected.add(tenRow);
        } else {
            expected.add(tenRow);
            expected.add(chuseokRow);
        }
        assertEquals(expected, rows);

        // the detail dialog shows the age at the next occurrence
        clickFirstClickable(f.listView.getAdapter().getView(0, null, f.listView));
        AlertDialogFragment detail = topDialog();
        // The entry was born in 2000, so the age is computed from the year of its next date. The
        // line must contain both that number and the number one higher.
        int age = in2.get(Calendar.YEAR) - 2000;
        String ageLine = ((TextView) detail.customView.findViewById(R.id.em_tvAd5)).getText().toString();
        assertTrue(ageLine, ageLine.contains(String.valueOf(age)) && ageLine.contains(String.valueOf(age + 1)));
        detail.positiveButton.performClick();

        // search: typing filters the list, the clear button shows all again
        EditText search = activity.findViewById(R.id.search_edit_text);
        // Typing filters the list as it goes. A second query also matches one row, by text other
        // than the name.
        search.setText("한가");
        idle();
        assertEquals(1, f.listView.getAdapter().getCount());
        assertTrue(shownRows(f).get(0).startsWith("한가위"));
        search.setText("음력");
        idle();
        assertEquals(1, f.listView.getAdapter().getCount());
        // The clear button removes the filter and brings back all three rows.
        activity.findViewById(R.id.clear_button).performClick();
        idle();
        assertEquals(3, f.listView.getAdapter().getCount());
    }

    @Test
    public void theMonthCalendarMarksDaysAndHolidaysPagesAndADayTapListsItsEntries() {
        Calendar in3 = Calendar.getInstance();
        in3.add(Calendar.DAY_OF_MONTH, 3);
        BirthdayFragment f = open(2, new Object[][]{
                {"가", 1990, in3.get(Calendar.MONTH) + 1, in3.get(Calendar.DAY_OF_MONTH), "solar"},
                {"나", 1995, in3.get(Calendar.MONTH) + 1, in3.get(Calendar.DAY_OF_MONTH), "solar"}});
        // The calendar view is filled after open returns, so the looper is run once more before
        // paging.
        idle();
        pageTo(f, in3.get(Calendar.YEAR), in3.get(Calendar.MONTH) + 1);
        assertTrue(f.monthPager.isShown());
        // Each day cell is tagged "CVADP" followed by its ISO date, which lets the test find a
        // cell without knowing its position.
        TextView marked = f.monthPager.findViewWithTag("CVADP" + iso(in3));
        assertNotNull(marked);
        // A day that has entries is marked by drawing its text in the background colour.
        assertEquals(f.bgColor, marked.getCurrentTextColor());
        // a tap on a day with two entries lists both names
        ((View) marked.getParent()).performClick();
        AlertDialogFragment list = topDialog();
        assertEquals(2, list.listView.getAdapter().getCount());
        // Entry 1 is the second name, and picking it opens that entry's detail dialog.
        pickItem(list, 1);
        assertEquals("나", topDialog().titleText.toString());
        topDialog().positiveButton.performClick();

        // holidays are marked red: 2025-10-06 (추석) in Korea
        pageTo(f, 2025, 10);
        TextView chuseok = f.monthPager.findViewWithTag("CVADP2025-10-06");
        // A holiday is drawn in the Sunday colour, while an ordinary weekday keeps the normal text
        // colour.
        assertEquals(f.sundayColor, chuseok.getCurrentTextColor());
        TextView workday = f.monthPager.findViewWithTag("CVADP2025-10-14");
        assertEquals(f.textColor, workday.getCurrentTextColor());
        // Paging on past the holiday month checks that paging still works after the colour checks.
        pageTo(f, 2025, 11);
    }

    @Test
    public void aBirthdayFolderOpenedOverAnotherShowsOneCalendarWithItsOwnRows() {
        open(2, new Object[][]{{"가", 1990, 5, 5, "solar"}});
        // In calendar mode the week layout has 3 children.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.week_layout)).getChildCount());
        BirthdayFragment second = openNewFolder(new Object[][]{{"나", 1995, 6, 6, "solar"}, {"다", 1996, 7, 7, "solar"}});
        idle();
        // The second folder must not add another calendar: the count stays 3, and the list holds
        // only the second folder's 2 rows.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.week_layout)).getChildCount());
        assertEquals(2, ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount());
        assertTrue(second.prevButton.isShown());
    }
}
