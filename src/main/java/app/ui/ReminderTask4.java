/*
 * Runs reminder work selected by mode: mode 0 clears reminder values in the database for a list of
 * ReminderItem entries, mode 1 posts birthday notifications grouped by memo from a list of
 * BirthdayEntry entries, and any other mode sets or cancels the single alarm that fires
 * ESMReminder. Each mode reads the same context and items fields, and mode 0 posts MaintenanceTask
 * mode 7 to the main looper when it finishes. The constructor that takes an ESMReminder always
 * selects mode 1 and keeps only the list and context.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.store.LocalDataStore;
import app.tasks.MaintenanceTask;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ESMReminder;
import com.braleria.esmemo.R;

import java.util.ArrayList;

public final class ReminderTask4 implements Runnable {
    public final int mode;
    public final Context context;
    public final ArrayList items;

    public ReminderTask4(ArrayList items, ESMReminder reminderBroadcast, Context context) {
        this.mode = 1;
        this.items = items;
        this.context = context;
    }

    public ReminderTask4(Context context, ArrayList items, int i) {
        this.mode = i;
        this.context = context;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean exact;
        Context context = this.context;
        ArrayList items = this.items;
        switch (this.mode) {
            case 0: {
                int reminderInit = ESMReminder.staticInit;
                Handler handler = new Handler(Looper.getMainLooper());
                LocalDataStore dbSession = new LocalDataStore(context);
                dbSession.open(1);
                // Kind 2 entries go to updateFolder and kind 5 entries to updateMemo, each with
                // its own id; any other kind is skipped.
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    int type = ((ReminderItem) items.get(i)).kind;
                    if (type == 2) {
                        AppHelper.updateFolder(dbSession, ((ReminderItem) items.get(i)).id, null, "", -1, -1, null, null);
                    } else if (type == 5) {
                        AppHelper.updateMemo(dbSession, ((ReminderItem) items.get(i)).id, null, null, -1L, -1L, 0L, -1, -1L);
                    }
                }
                dbSession.close();
                // The store is closed before MaintenanceTask is posted, so the follow-up on the
                // main looper runs after all writes here.
                handler.post(new MaintenanceTask(context, 7));
                break;
            }
            case 1: {
                int reminderInit = ESMReminder.staticInit;
                // An empty list posts nothing.
                if (items.size() > 0) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                    ArrayList group = new ArrayList();
                    ArrayList ids = new ArrayList();
                    ids.clear();
                    // collect the distinct memo ids
                    int itemCount = items.size();
                    // Each memoId is added once, in order of first appearance; for memoIds 7, 9, 7
                    // the list becomes 7, 9.
                    for (int i = 0; i < itemCount; i++) {
                        int idCount = ids.size();
                        boolean found = false;
                        for (int j = 0; j < idCount; j++) {
                            long id = ((BirthdayEntry) items.get(i)).memoId;
                            Long l = (Long) ids.get(j);
                            if (l != null && id == l.longValue()) {
                                found = true;
                            }
                        }
                        if (!found) {
                            ids.add(Long.valueOf(((BirthdayEntry) items.get(i)).memoId));
                        }
                    }
                    // one notification per memo id
                    int idCount = ids.size();
                    for (int i = 0; i < idCount; i++) {
                        // The group list is cleared for each id and refilled with every entry of
                        // that id; with memoIds 7, 9, 7, the group for 7 holds entries 0 and 2.
                        group.clear();
                        int count = items.size();
                        for (int j = 0; j < count; j++) {
                            long id = ((BirthdayEntry) items.get(j)).memoId;
                            Long l = (Long) ids.get(i);
                            if (l != null && id == l.longValue()) {
                                group.add(items.get(j));
                            }
                        }
                        if (group.size() > 0) {
                            // The title, lunar flag and summary come from the group's first entry
                            // only.
                            boolean lunar = ((BirthdayEntry) group.get(0)).isLunar;
                            String title = ((BirthdayEntry) group.get(0)).title;
                            // A non-lunar summary reads as the entry's name followed, in
                            // parentheses, by AppHelper.getCountText of its count.
                            String summary = lunar ? context.getString(R.string.memo_lunar_birthday) : ((BirthdayEntry) group.get(0)).name + " (" + AppHelper.getCountText(context, ((BirthdayEntry) group.get(0)).count) + ")";
                            Intent intent = new Intent(context, (Class<?>) ActivityESMemo.class);
                            intent.addFlags(872415232);
                            // Data such as "3,7" carries the memo id into ActivityESMemo when the
                            // notification is tapped.
                            intent.setData(Uri.parse("3," + ids.get(i)));
                            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 201326592);
                            CharSequence name = context.getString(R.string.title_birthday);
                            // The channel is created for every notification; creating it again
                            // with the same id still leaves one channel.
                            NotificationChannel notificationChannel = new NotificationChannel("notiBirthday", name, 3);
                            notificationChannel.setSound(null, null);
                            notificationChannel.enableVibration(false);
                            notificationManager.createNotificationChannel(notificationChannel);
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "notiBirthday");
                            notificationBuilder.setContentTitle(title);
                            notificationBuilder.setContentText(summary);
                            notificationBuilder.setTicker(title);
                            notificationBuilder.setSmallIcon(R.drawable.esmnotify);
                            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            notificationBuilder.setContentIntent(activity);
                            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(notificationBuilder);
                            int lineCount = group.size();
                            // A lunar group shows one fixed line no matter how many entries it
                            // holds.
                            if (lunar) {
                                lineCount = 1;
                            }
                            for (int j = 0; j < lineCount; j++) {
                                String line;
                                if (lunar) {
                                    line = context.getString(R.string.memo_lunar_birthday);
                                } else {
                                    line = ((BirthdayEntry) group.get(j)).name + " (" + AppHelper.getCountText(context, ((BirthdayEntry) group.get(j)).count) + ")";
                                }
                                if (line != null) {
                                    inboxStyle.addLine(line);
                                }
                            }
                            notificationBuilder.setStyle(inboxStyle);
                            Notification notification = notificationBuilder.build();
                            // The notification id is 30000 plus the memo id modulo 10000, e.g.
                            // 12345 gives 32345 and 7 gives 30007; ids with the same remainder get
                            // the same number, so the later notification replaces the earlier one.
                            notificationManager.notify(((int) (((Number) ids.get(i)).longValue() % 10000)) + 30000, notification);
                        }
                    }
                }
                break;
            }
            default: {
                // The broadcast intent and request code are the same on each call, so a new alarm
                // replaces the previous one and cancel removes it.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(context, (Class<?>) ESMReminder.class), 67108864);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                // Below API 31 there is no exact-alarm check; from 31 on, canScheduleExactAlarms
                // decides.
                if (Build.VERSION.SDK_INT < 31) {
                    exact = true;
                } else {
                    exact = alarmManager.canScheduleExactAlarms();
                }
                // An empty list cancels the alarm. Otherwise only the first item's time is
                // scheduled.
                if (items.size() == 0) {
                    alarmManager.cancel(broadcast);
                } else if (exact) {
                    alarmManager.setExact(0, ((ReminderItem) items.get(0)).time, broadcast);
                } else {
                    // Without exact-alarm permission, set is used, which lets the system deliver
                    // the alarm later than the given time.
                    alarmManager.set(0, ((ReminderItem) items.get(0)).time, broadcast);
                }
                break;
            }
        }
    }
}
