/*
 * Builds reminder notifications and birthday reminder lists, with the mode set by the constructor
 * used. Mode 0 walks a list of ReminderItem: kinds 2 and 5 each post a notification, and kind 3
 * runs a mode 1 task on a new thread and waits for it. It then starts ReminderTask4 mode 0 on
 * another thread with the same list. Mode 1 scans every birthdaydatum row, works out the days
 * until the next solar or lunar occurrence, and keeps the rows inside their alarm window that have
 * a folder. It builds BirthdayEntry objects, sorts them by days left and posts ReminderTask4 to
 * the main looper.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ESMReminder;
import com.braleria.esmemo.R;

import androidx.core.app.NotificationCompat;

import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;
import video.cache.VideoCacheStore;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.text.StringsKt;

public final class ReminderTask3 implements Runnable {
    public final int mode;

    /**
     * Putting the context first selects mode 1, the birthday scan, which appends its entries to
     * the given list in place.
     */
    public ReminderTask3(Context context, ESMReminder reminder, ArrayList items) {
        this.mode = 1;
        this.context = context;
        this.reminder = reminder;
        this.items = items;
    }

    // Secondary constructor
    public ReminderTask3(ArrayList items, ESMReminder reminder, Context context) {
        // Putting the items first selects mode 0, which reads the given list as ReminderItem
        // objects.
        mode = 0;
        this.context = context;
        this.reminder = reminder;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ArrayList items = this.items;
                ESMReminder reminder = this.reminder;
                Context context = this.context;
                NotificationManager notificationManager;
                Intent intent;
                PendingIntent pendingIntent;
                // This is the offset for kind 5 notification ids. For a non-negative id, kind 5
                // ids fall in 50000 to 59999 and kind 2 ids in 20000 to 29999.
                long staticId = 50_000;
                NotificationChannel channel;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    // Kinds other than 2, 3 and 5 match no case and are skipped.
                    int kind = ((ReminderItem) items.get(i)).kind;
                    switch (kind) {
                        case 2:
                            long id = ((ReminderItem) items.get(i)).id;
                            String name = ((ReminderItem) items.get(i)).name;
                            String memo = ((ReminderItem) items.get(i)).memo;
                            notificationManager =
                                    (NotificationManager)
                                            context.getSystemService(Context.NOTIFICATION_SERVICE);

                            // Set intent to open specific memo
                            intent = new Intent(context, ActivityESMemo.class);
                            // SINGLE_TOP with CLEAR_TOP reuses a running ActivityESMemo instead of
                            // stacking a new one. NEW_TASK lets the start come from a non-activity
                            // context.
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // Set action.id value as data
                            intent.setData(Uri.parse(2 + "," + id));
                            // Every PendingIntent uses request code 0, but the data URI is part of
                            // intent equality, so different ids still give separate intents. For
                            // example, id 42 gives data "2,42".
                            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                            // Create the NotificationChannel
                            CharSequence channelName = context.getString(R.string.reminder_timer);
                            // Creating a channel whose id already exists does not duplicate it, so
                            // repeating this for each item only refreshes its name.
                            channel = new NotificationChannel("notiCheck", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                            channel.enableVibration(true);
                            notificationManager.createNotificationChannel(channel);

                            // Build user notification
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notiCheck");
                            builder.setContentTitle(name);
                            builder.setContentText(StringsKt.trim(memo).toString());
                            builder.setTicker(name);
                            builder.setSmallIcon(R.drawable.ic_alarm);
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            builder.setContentIntent(pendingIntent);
                            // The pattern alternates wait and vibrate durations in milliseconds,
                            // starting with a 100 ms wait.
                            builder.setVibrate(new long[]{100, 1000, 150, 200, 100, 200});
                            Notification notiToNoti = builder.build();

                            // For example, id 123456 gives 123456 % 10000 = 3456 and notification
                            // id 23456, so a later reminder with the same id replaces this one.
                            notificationManager.notify((int) (id % 10000 + 20000), notiToNoti);
                            break;
                        case 3:
                            // Collect due birthdays on a worker thread and wait for it
                            ArrayList fakeItems = new ArrayList<>();
                            fakeItems.clear();
                            // The worker gets a fresh local list. Its results reach ReminderTask4
                            // through the post made at the end of mode 1, not through this branch.
                            ReminderTask3 newTask = new ReminderTask3(context, reminder, fakeItems);
                            Thread thread = new Thread(newTask);
                            thread.start();
                            try {
                                // join blocks this loop until the birthday scan finishes. An
                                // interrupt ends the wait early, and the loop goes on.
                                thread.join();
                            } catch (InterruptedException ignored) {
                            }
                            break;
                        case 5:
                            id = ((ReminderItem) items.get(i)).id;
                            String title = ((ReminderItem) items.get(i)).name;
                            String content = ((ReminderItem) items.get(i)).memo;

                            // A null or blank title is replaced by the
                            // no_title string. The same value goes to both title and folder_name.
                            String folder_name = (title == null || StringsKt.trim(title).length() == 0)
                                    ? context.getString(R.string.no_title) : title;
                            if (title == null || StringsKt.trim(title).length() == 0)
                                title = context.getString(R.string.no_title);

                            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                            intent = new Intent(context, ActivityESMemo.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The "50," prefix tells the activity this came from kind 5; id 7
                            // gives "50,7", while kind 2 would give "2,7".
                            intent.setData(Uri.parse("50," + id));

                            // Set action.id value as data
                            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                            // Create the NotificationChannel
                            channelName = context.getString(R.string.reminder_edt);
                            // Text reminders get their own channel, "notiText", apart from
                            // "notiCheck".
                            channel = new NotificationChannel("notiText", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                            channel.enableVibration(true);
                            notificationManager.createNotificationChannel(channel);

                            // Build user notification
                            builder = new NotificationCompat.Builder(context, "notiText");

                            builder.setContentTitle(title);
                            builder.setContentText(StringsKt.trim(content).toString());
                            builder.setTicker(folder_name);
                            builder.setSmallIcon(R.drawable.ic_alarm);
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            builder.setContentIntent(pendingIntent);
                            // The expanded view shows the content untrimmed, while the collapsed
                            // text uses the trimmed copy.
                            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                            style.bigText(content);
                            builder.setStyle(style);
                            builder.setVibrate(new long[]{100, 1000, 150, 200, 100, 200});
                            notiToNoti = builder.build();

                            // For example, id 123456 gives 3456 + 50000 = 53456.
                            notificationManager.notify((int) (id % 10000 + staticId), notiToNoti);
                            break;
                    }
                }

                // The follow-up thread is started without a join, so run returns while
                // ReminderTask4 is still working.
                ReminderTask4 task = new ReminderTask4(context, items, 0);
                Thread thread = new Thread(task);
                thread.start();
                break;
            default:
                items = this.items;
                reminder = this.reminder;
                context = this.context;

                Looper mainLooper = Looper.getMainLooper();
                int year;
                long timeInMillis, diff, daysDiff;
                String date;
                int month_int;
                String calendar;
                String[] date_fullSplit;
                int day_int;
                int febdays;
                Calendar todayCal;
                String decryptedName;
                String folder_name;
                String b_id;
                int count = 0;
                int febType = 1;
                int noethType = 1;
                int alarmDays = 0, daysLeft = -1;
                boolean dateOfBy = false;
                boolean mustAlarm;
                BirthdayEntry item;
                // Results are handed to the main thread through this handler once the scan ends.
                final Handler handler = new Handler(mainLooper);

                LocalDataStore helper = new LocalDataStore(context);
                helper.open(0);

                // The store exposes its SQLiteDatabase through its field third.
                SQLiteDatabase db = (SQLiteDatabase) helper.third;

                // The distinct query has no selection, so every birthday row is read.
                Cursor birthdayCursor = db.query(true, "birthdaydatum",
                        new String[]{"b_id", "b_name", "b_date", "b_calendar", "b_alarm", "b_memo", "b_sort",
                                "b_folder", "b_protect"}, null, null, null, null, null, null);
                // With zero rows, count is 0 and the loop body never runs.
                birthdayCursor.moveToFirst();

                count = birthdayCursor.getCount();

                folder_name = "";
                String folder_protect = "";
                String folder_shield = "";
                // Retrieve dated BirthdayData!
                for (int i = 0; i < count; i++, birthdayCursor.moveToNext()) {
                    // Get alarmDays from defined value
                    int cIndex = birthdayCursor.getColumnIndex("b_alarm");
                    // A missing b_alarm column counts as 0, which alerts only on the day itself.
                    // An alarm value of -1 skips the row entirely.
                    alarmDays = cIndex < 0 ? 0 : birthdayCursor.getInt(cIndex);

                    if (alarmDays == -1) continue;

                    date = AppUtils.getStringColumn(birthdayCursor, "b_date");
                    calendar = AppUtils.getStringColumn(birthdayCursor, "b_calendar");
                    // The parts are read as year, month and day in that order, and each goes
                    // through parseIntOrDefault with 0 as the fallback.
                    date_fullSplit = AppUtils.split(date, '-', 3, false);
                    // Preferences are reread for each row. A value that fails to parse leaves the
                    // previous setting, starting at 1.
                    SharedPreferences appPref = PreferenceUtils.getPreferences(context.getApplicationContext());
                    try {
                        if (appPref != null) {
                            febType = Integer.parseInt(appPref.getString("bir_febtn", "1"));
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (appPref != null) {
                            noethType = Integer.parseInt(appPref.getString("bir_noeth", "1"));
                        }
                    } catch (Exception e) {
                    }

                    year = AppUtils.parseIntOrDefault(date_fullSplit[0], 0);
                    month_int = AppUtils.parseIntOrDefault(date_fullSplit[1], 0);
                    day_int = AppUtils.parseIntOrDefault(date_fullSplit[2], 0);

                    dateOfBy = false;
                    daysDiff = 0;

                    Calendar dateOfCalendar = Calendar.getInstance();
                    todayCal = Calendar.getInstance();
                    // Today is fixed at midnight with 0 ms. Target dates carry 999 ms, so a
                    // birthday falling today is not "before" today and yields 0 days left.
                    todayCal.set(todayCal.get(Calendar.YEAR), todayCal.get(Calendar.MONTH), todayCal.get(Calendar.DATE), 0, 0, 0);
                    todayCal.set(Calendar.MILLISECOND, 0);

                    // Calendar values other than "lunar" and "solar" leave dateOfBy false, so the
                    // row never alarms.
                    if (calendar.equals("lunar")) {
                        // Get lunar value from Calendar instance

                        DateConverter today = AppHelper.solarToLunar(todayCal);
                        // Month 13 marks a leap month. The month number comes from
                        // getLeapMonth(year), and leapMonth is set only when this year's value
                        // equals the birth year's.
                        if (month_int == 13) {
                            today.month = AppHelper.getLeapMonth(year);
                            today.day = day_int;
                            today.leap = AppHelper.getLeapMonth(todayCal.get(Calendar.YEAR)) == AppHelper.getLeapMonth(year);
                        } else {
                            today.month = month_int;
                            today.day = day_int;
                            today.leap = false;
                        }

                        // With noethType 1, a 30th that falls in a 29-day lunar month moves to the
                        // 29th, in this year and again after a roll into the next.
                        if (noethType == 1 && today.day == 30) {
                            febdays = AppHelper.getMonthLength(today.year, today.month, today.leap);
                            if (febdays == 29)
                                today.day = 29;
                        }

                        dateOfCalendar = today.toCalendar();
                        dateOfCalendar.set(Calendar.MILLISECOND, 999);
                        // A lunar date already past this year moves to the same lunar month and
                        // day of the next lunar year.
                        if (dateOfCalendar.before(todayCal)) {
                            today.year = today.year + 1;
                            // After the roll, a 30th is set to the new year's month length, so a
                            // day clamped to 29 this year can return to 30.
                            if (noethType == 1 && day_int == 30)
                                today.day = AppHelper.getMonthLength(today.year, today.month, today.leap);
                            dateOfCalendar = today.toCalendar();
                        }

                        timeInMillis = dateOfCalendar.getTimeInMillis();
                        diff = timeInMillis - todayCal.getTimeInMillis();
                        // Rounding to whole days absorbs the 999 ms and any daylight-saving hour;
                        // for example, a 23-hour gap counts as 1 day.
                        daysDiff = Math.round((double) diff / (double) (24 * 60 * 60 * 1000));
                        dateOfBy = true;
                    } else if (calendar.equals("solar")) {
                        // Get solar value from Calendar instance
                        if (month_int == 2 && day_int == 29) {
                            // February 29 Case, check setting option
                            switch (febType) {
                                // Febtype 1 targets the end of the next February: before March it
                                // uses this year, otherwise next year. The leap test is year % 4,
                                // which picks 29 or 28.
                                case 1:
                                    int leastyear;
                                    if (todayCal.get(Calendar.MONTH) < 2) {
                                        leastyear = todayCal.get(Calendar.YEAR);
                                        febdays = (todayCal.get(Calendar.YEAR) % 4 == 0) ? 29 : 28;
                                    } else {
                                        leastyear = todayCal.get(Calendar.YEAR) + 1;
                                        febdays = ((todayCal.get(Calendar.YEAR) + 1) % 4 == 0) ? 29 : 28;
                                    }
                                    dateOfCalendar.set(leastyear, 1, febdays, 0, 0, 0);
                                    break;
                                case 2:
                                    // Febtype 2 celebrates on March 1, moved a year ahead once it
                                    // has passed.
                                    dateOfCalendar.set(todayCal.get(Calendar.YEAR), Calendar.MARCH, 1, 0, 0, 0);
                                    if (dateOfCalendar.before(todayCal))
                                        dateOfCalendar.add(Calendar.YEAR, 1);
                                    break;
                                case 3:
                                    // Febtype 3 targets only February 29 of a year divisible by 4.
                                    // A year y with y % 4 = 1 gives y - 1, already past, so y + 3.
                                    dateOfCalendar.set(todayCal.get(Calendar.YEAR) / 4 * 4, 2 - 1, 29, 0, 0, 0);
                                    if (dateOfCalendar.before(todayCal))
                                        dateOfCalendar.add(Calendar.YEAR, 4);
                                    break;
                            }
                        } else {
                            // Calendar months are zero-based, so month 5 from the data becomes
                            // index 4.
                            dateOfCalendar.set(todayCal.get(Calendar.YEAR), month_int - 1, day_int, 0, 0, 0);
                            dateOfCalendar.set(Calendar.MILLISECOND, 999);
                            if (dateOfCalendar.before(todayCal))
                                dateOfCalendar.add(Calendar.YEAR, 1);
                        }
                        // Any febType outside 1 to 3 leaves dateOfCalendar at the current time, so
                        // daysLeft rounds to 0.
                        diff = dateOfCalendar.getTimeInMillis() - todayCal.getTimeInMillis();
                        daysDiff = Math.round((double) diff / (double) (86400000));
                        dateOfBy = true;
                    }

                    daysLeft = (int) daysDiff;
                    // With alarmDays 3, a daysLeft of 2 alarms and 4 is skipped.
                    mustAlarm = dateOfBy && daysLeft <= alarmDays;
                    if (!mustAlarm) continue;

                    b_id = AppUtils.getStringColumn(birthdayCursor, "b_folder");
                    long folder_id = AppUtils.parseLongOrDefault(b_id, 0L);
                    // A missing or unparsable folder id of 0 skips the row.
                    if (folder_id == 0) continue;

                    Cursor folderCursor = helper.getFolderById(folder_id);
                    // If no folder matches, the name, protect and shield values are empty.
                    if (folderCursor.getCount() != 0) {
                        folder_name = AppUtils.getStringColumn(folderCursor, "f_name");
                        folder_protect = AppUtils.getStringColumn(folderCursor, "f_protect");
                        folder_shield = AppUtils.getStringColumn(folderCursor, "f_shield");
                    } else {
                        folder_name = "";
                        folder_protect = "";
                        folder_shield = "";
                    }
                    folderCursor.close();

                    // The folder's protect value decodes the folder name. A non-blank shield value
                    // withholds the birthday name as "" and sets the entry's last flag to true.
                    ProtectSpec folderSecurity = new ProtectSpec(new VideoCacheStore(3), folder_protect, false);
                    if (AppUtils.isBlank(folder_shield)) {
                        decryptedName = new ProtectSpec(new VideoCacheStore(3), AppUtils.getStringColumn(birthdayCursor, "b_protect"), false).transformText(AppUtils.getStringColumn(birthdayCursor, "b_name"));
                        item = new BirthdayEntry(daysLeft, folder_id, decryptedName, folderSecurity.transformText(folder_name), false);
                    } else {
                        item = new BirthdayEntry(daysLeft, folder_id, "", folderSecurity.transformText(folder_name), true);
                    }
                    // Entries are appended to the list given at construction.
                    items.add(item);
                }
                birthdayCursor.close();
                helper.close();

                // Sort items by daysLeft (Ascending)
                size = items.size();
                // This is an insertion sort, so rows with equal daysLeft keep their read order;
                // for example, [5, 1, 3] becomes [1, 3, 5].
                for (int i = 0; i < size; i++)
                    for (int j = i; j > 0; j--) {
                        if (((BirthdayEntry) items.get(j)).daysLeft < ((BirthdayEntry) items.get(j - 1)).daysLeft) {
                            item = (BirthdayEntry) items.get(j - 1);
                            items.set(j - 1, items.get(j));
                            items.set(j, item);
                        } else
                            break;
                    }

                // The items-first constructor is used here, so ReminderTask4 receives the sorted
                // list on the main thread.
                handler.post(new ReminderTask4(items, reminder, context));
                break;
        }
    }

    public final Context context;
    public final ESMReminder reminder;
    /**
     * Mode 0 reads this list, and mode 1 fills it.
     */
    public final ArrayList items;
}
