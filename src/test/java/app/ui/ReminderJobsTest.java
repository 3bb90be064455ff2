/*
 * Robolectric tests for reminders: the ESMReminder receiver's pass at the due time,
 * ReminderTask3's notifications, the reminder dialogs of check lists and memos, and opening a
 * folder from a notification. Rows are written straight through LocalDataStore and AppHelper, and
 * results are read back through the database, the notification shadow and the AlarmManager shadow.
 * Notifications are matched by the data string of their content intent, of the form "kind,id" such
 * as "2," plus a folder id. Posting and saving happen off the main thread, so the local waitFor
 * polls and idles the main looper until a condition holds or about 10 s have passed.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;


import androidx.fragment.app.Fragment;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ESMReminder;
import com.braleria.esmemo.R;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;

/** Reminders: the receiver's pass at the due time, the daily birthday notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    /**
     * The application shared by the database, preferences, notification manager and alarm manager
     * in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keys each notification by the data string of the intent saved in its PendingIntent; two
     * notifications with the same data keep only the later one in the map.
     */
    static Map<String, Notification> byData(List<Notification> notifications) {
        Map<String, Notification> map = new HashMap<>();
        for (Notification n : notifications) {
            map.put(shadowOf(n.contentIntent).getSavedIntent().getDataString(), n);
        }
        return map;
    }

    /**
     * Up to 200 checks, each after parking 50,000,000 ns (50 ms), so the wait ends after roughly
     * 10 s; the final assertTrue turns a timeout into a failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void atTheDueTimeTheReceiverPostsTheNotificationsClearsThemAndSchedulesTheNext() throws Exception {
        // Notification posting is permitted for the app before the receiver runs.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the receiver fires what is due in the current minute: keep the test inside one minute
        while (System.currentTimeMillis() % 60_000L > 50_000L) {
            Thread.sleep(200);
        }
        long now = System.currentTimeMillis();
        // the daily birthday scan runs in this minute too
        PreferenceUtils.getPreferences(app).edit()
                .putString("bir_time", new SimpleDateFormat("HH:mm", Locale.US).format(now)).commit();
        // Setup opens the store with argument 1; the read-backs later open it with 0.
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long memoFolder = AppHelper.insertFolder(store, "메모", "5", 0);
        long memoId = AppHelper.insertMemo(store, "회의", "3시 회의실", now, memoFolder);
        // Sets the memo's alarm time to now, so it is due in the receiver's minute.
        AppHelper.updateMemo(store, memoId, null, null, -1, -1, now, -1, -1);
        long listFolder = AppHelper.insertFolder(store, "장보기", "2", 0);
        // The list folder's reminder is kept in its f_arg column as milliseconds written out as
        // text.
        AppHelper.updateFolder(store, listFolder, null, String.valueOf(now), -1, -1, null, null);
        long birthdayFolder = AppHelper.insertFolder(store, "생일", "3", 0);
        Calendar today = Calendar.getInstance();
        // A birthday falling today with a lead of 0 days, so the daily scan lists it.
        AppHelper.insertBirthday(store, "엄마", 1960, today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH), "solar", 0, "", birthdayFolder);
        store.close();

        // The receiver is called directly with an empty intent; the due items come from the stored
        // data and the bir_time preference.
        new ESMReminder().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() >= 3);
        Map<String, Notification> posted = byData(shadowOf(manager).getAllNotifications());
        // The memo notification is keyed "50," plus the memo id, while folder notifications use
        // their folder kind, "2" or "3".
        Notification memo = posted.get("50," + memoId);
        assertNotNull(memo);
        assertEquals("회의", memo.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("notiText", memo.getChannelId());
        Notification list = posted.get("2," + listFolder);
        assertNotNull(list);
        assertEquals("장보기", list.extras.getString(Notification.EXTRA_TITLE));
        Notification birthday = posted.get("3," + birthdayFolder);
        assertNotNull(birthday);
        assertEquals("생일", birthday.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(String.valueOf(birthday.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("엄마"));

        // the fired one-shot alarms are cleared and the next one (tomorrow's birthday scan) is set
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next alarm is the birthday scan at the same HH:mm tomorrow; since bir_time drops the
        // seconds, its trigger can fall up to a minute before now + 24 h, hence the bounds (now +
        // 23 h, now + 24 h].
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        long next = alarms.getScheduledAlarms().get(0).getTriggerAtMs();
        assertTrue(next > now + 23 * 3600_000L && next <= now + 24 * 3600_000L);
        // The scheduled alarm's PendingIntent targets ESMReminder, so the receiver fires again.
        assertEquals(ESMReminder.class.getName(),
                shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getComponent().getClassName());
        store = new LocalDataStore(app);
        store.open(0);
        Cursor m = store.getTextMemoById(memoId);
        // The fired memo alarm is reset to 0 and the list folder's f_arg below to an empty string.
        assertEquals(0L, m.getLong(m.getColumnIndex("t_almtime")));
        m.close();
        Cursor f = store.getFolderById(listFolder);
        assertEquals("", f.getString(f.getColumnIndex("f_arg")));
        f.close();
        store.close();
    }

    /**
     * Scans from the last attached fragment backwards, so the newest AlertDialogFragment that is
     * not dismissed is returned.
     */
    private static AlertDialogFragment topDialog(ActivityESMemo activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof AlertDialogFragment && !((AlertDialogFragment) all.get(i)).dismissed) {
                return (AlertDialogFragment) all.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Returns the folder's stored reminder; an empty string is what the tests read as no reminder.
     */
    private static String folderArg(Context ctx, long folder) {
        LocalDataStore store = new LocalDataStore(ctx);
        store.open(0);
        Cursor f = store.getFolderById(folder);
        String arg = f.getString(f.getColumnIndex("f_arg"));
        f.close();
        store.close();
        return arg;
    }

    /** In the date picker dialog on top, taps the given day of its month calendar and presses OK. */
    private static void pickDay(ActivityESMemo activity, Calendar day) {
        AlertDialogFragment picker = topDialog(activity);
        // Day cells are tagged "CVADP" plus year-month-day; Calendar.MONTH is zero-based, so MONTH
        // 2 with DAY_OF_MONTH 5 gives a tag ending "-03-05".
        View cell = picker.customView.findViewWithTag(String.format(Locale.US, "CVADP%04d-%02d-%02d",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        assertNotNull(cell);
        ((View) cell.getParent()).performClick();
        picker.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCheckListReminderIsSetRefusedInThePastChangedAndCleared() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<ActivityESMemo> controller = Robolectric.buildActivity(ActivityESMemo.class).setup();
        ActivityESMemo activity = controller.get();
        waitFor(() -> activity.menuLoaded);
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long folder = AppHelper.insertFolder(store, "장보기", "2", 0);
        store.close();
        // A VIEW intent with data "2," plus the folder id makes the running activity open that
        // check list.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("2," + folder)));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FrTPCheckFragment") != null
                && AppState.getFolderCache().timestamp == folder);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // a new reminder defaults to 30 minutes from now
        long now = System.currentTimeMillis();
        shadowOf(activity).clickMenuItem(R.id.opt_reminder);
        topDialog(activity).positiveButton.performClick();
        waitFor(() -> !folderArg(app, folder).isEmpty());
        long set = Long.parseLong(folderArg(app, folder));
        // The default is 30 minutes ahead: the stored value must lie within 61 s of now +
        // 1,800,000 ms.
        assertTrue(Math.abs(set - (now + 30 * 60_000L)) < 61_000L);
        // The alarm is scheduled for exactly the stored time.
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty() && alarms.getScheduledAlarms().get(0).getTriggerAtMs() == set);

        // a day in the past is refused: the dialog stays and nothing changes
        shadowOf(activity).clickMenuItem(R.id.opt_reminder);
        AlertDialogFragment dialog = topDialog(activity);
        TextView date = dialog.customView.findViewById(R.id.time_text_view);
        date.performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(activity, yesterday);
        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A past day keeps the dialog open and leaves f_arg at the earlier value.
        assertTrue(!dialog.dismissed);
        assertEquals(String.valueOf(set), folderArg(app, folder));

        // change it to tomorrow
        date.performClick();
        // Tomorrow is derived from the stored time rather than from now, so day of year and
        // hour:minute can both be compared with what gets saved.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(set);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDay(activity, tomorrow);
        dialog.positiveButton.performClick();
        waitFor(() -> !String.valueOf(set).equals(folderArg(app, folder)));
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(Long.parseLong(folderArg(app, folder)));
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));
        // Only the date changes; the hour and minute of the reminder are kept.
        assertEquals(tomorrow.get(Calendar.HOUR_OF_DAY) * 60 + tomorrow.get(Calendar.MINUTE),
                saved.get(Calendar.HOUR_OF_DAY) * 60 + saved.get(Calendar.MINUTE));

        // clear it with the dialog's delete button
        shadowOf(activity).clickMenuItem(R.id.opt_reminder);
        // The dialog's neutral button deletes the reminder, leaving f_arg empty.
        topDialog(activity).neutralButton.performClick();
        waitFor(() -> folderArg(app, folder).isEmpty());
    }

    @Test
    public void theDailyBirthdayNotificationListsTheBirthdaysWithinTheirLeadDays() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long folder = AppHelper.insertFolder(store, "친구", "3", 0);
        // Each row is name, days from today, lead days: 2 days with lead 3 and today with lead 0
        // are listed; 5 days with lead 3 and today with lead -1 are not.
        Object[][] rows = {{"둘째", 2, 3}, {"닷새", 5, 3}, {"오늘", 0, 0}, {"꺼둠", 0, -1}};
        for (Object[] r : rows) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, (Integer) r[1]);
            AppHelper.insertBirthday(store, (String) r[0], 1990, c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH), "solar", (Integer) r[2], "", folder);
        }
        store.close();
        // the receiver's pass hands the daily item (kind 3) to ReminderTask3
        ArrayList<Object> due = new ArrayList<>();
        // Kind 3 with folder 0 and empty texts is the daily scan item; run() executes it on the
        // test thread with null as the second argument.
        due.add(new ReminderItem(System.currentTimeMillis(), 3, 0L, "", ""));
        new ReminderTask3(due, null, app).run();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> byData(shadowOf(manager).getAllNotifications()).containsKey("3," + folder));
        Notification n = byData(shadowOf(manager).getAllNotifications()).get("3," + folder);
        assertEquals("notiBirthday", n.getChannelId());
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // Two lines, the nearer birthday first: today, then in two days, each followed by its
        // count text.
        assertEquals(2, lines.length);
        assertEquals("오늘 (" + AppHelper.getCountText(app, 0) + ")", lines[0].toString());
        assertEquals("둘째 (" + AppHelper.getCountText(app, 2) + ")", lines[1].toString());
    }

    @Test
    public void tappingANotificationOpensItsFolder() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityESMemo first = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        waitFor(() -> first.menuLoaded);
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long listFolder = AppHelper.insertFolder(store, "장보기", "2", 0);
        long birthdayFolder = AppHelper.insertFolder(store, "생일", "3", 0);
        AppHelper.insertBirthday(store, "엄마", 1960, Calendar.getInstance().get(Calendar.MONTH) + 1,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "solar", 0, "", birthdayFolder);
        store.close();
        ArrayList<Object> due = new ArrayList<>();
        // A kind-2 item for the list folder and the daily kind-3 item, passed in one list.
        due.add(new ReminderItem(System.currentTimeMillis(), 2, listFolder, "장보기", "우유"));
        due.add(new ReminderItem(System.currentTimeMillis(), 3, 0L, "", ""));
        new ReminderTask3(due, null, app).run();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() >= 2);
        Map<String, Notification> posted = byData(shadowOf(manager).getAllNotifications());

        // Each notification's saved intent builds a new activity, as a tap would: the list opens
        // FrTPCheckFragment, the birthday folder opens FrTPBirthdayFragment.
        Intent tapList = shadowOf(posted.get("2," + listFolder).contentIntent).getSavedIntent();
        ActivityESMemo list = Robolectric.buildActivity(ActivityESMemo.class, tapList).setup().get();
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("FrTPCheckFragment") != null
                && AppState.getFolderCache().timestamp == listFolder);

        Intent tapBirthday = shadowOf(posted.get("3," + birthdayFolder).contentIntent).getSavedIntent();
        ActivityESMemo birthdays = Robolectric.buildActivity(ActivityESMemo.class, tapBirthday).setup().get();
        waitFor(() -> birthdays.getSupportFragmentManager().findFragmentByTag("FrTPBirthdayFragment") != null
                && AppState.getItemCache().timestamp == birthdayFolder);
    }

    /**
     * Reads the memo's t_almtime; 0 means no reminder.
     */
    private static long memoAlarm(Context ctx, long memoId) {
        LocalDataStore store = new LocalDataStore(ctx);
        store.open(0);
        Cursor m = store.getTextMemoById(memoId);
        long alarm = m.getLong(m.getColumnIndex("t_almtime"));
        m.close();
        store.close();
        return alarm;
    }

    @Test
    public void aMemoReminderIsSetRefusedInThePastAndCleared() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<ActivityESMemo> controller = Robolectric.buildActivity(ActivityESMemo.class).setup();
        ActivityESMemo activity = controller.get();
        waitFor(() -> activity.menuLoaded);
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long folder = AppHelper.insertFolder(store, "메모", "5", 0);
        long memoId = AppHelper.insertMemo(store, "회의", "3시 회의실", System.currentTimeMillis(), folder);
        store.close();
        // Data "5," folder "," memo id opens the memo in an ArticleFragment, whose articleId must
        // match.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("5," + folder + "," + memoId)));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ArticleFragment.TAG) != null);
        ArticleFragment article = (ArticleFragment) activity.getSupportFragmentManager().findFragmentByTag(ArticleFragment.TAG);
        assertEquals(memoId, article.articleId);

        long now = System.currentTimeMillis();
        shadowOf(activity).clickMenuItem(R.id.menu_article_reminder);
        topDialog(activity).positiveButton.performClick();
        waitFor(() -> memoAlarm(app, memoId) != 0L);
        long set = memoAlarm(app, memoId);
        assertTrue(Math.abs(set - (now + 30 * 60_000L)) < 61_000L);
        // The open article's alarmTime field picks up the saved time as well as the database.
        waitFor(() -> article.alarmTime == set);

        // yesterday is refused
        shadowOf(activity).clickMenuItem(R.id.menu_article_reminder);
        AlertDialogFragment dialog = topDialog(activity);
        dialog.customView.findViewById(R.id.datetxt).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(activity, yesterday);
        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A past day keeps the dialog open and the alarm unchanged.
        assertTrue(!dialog.dismissed);
        assertEquals(set, memoAlarm(app, memoId));

        // the delete button clears it
        dialog.neutralButton.performClick();
        waitFor(() -> memoAlarm(app, memoId) == 0L);
    }
}
