/*
 * Runs one of two memo actions chosen by mode, and both read the memo state returned by
 * AppState.getFolderCache(). Mode 0 inflates a reminder layout and seeds a Calendar from the saved
 * reminder time, or from 30 minutes ahead when none is saved. It copies that Calendar's fields
 * into counters on MemoListFragment, then shows a themed dialog whose buttons pass the values to
 * ReminderConfirmListener or ReminderDeleteListener. Any other mode posts a notification titled
 * with the memo label and listing up to three item titles, whose tap opens ActivityESMemo.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ReminderAction implements Function0 {

    /**
     * 0 selects the reminder dialog; every other value falls through to the notification branch.
     */
    public final int mode;
    public final MemoListFragment fragment;

    public ReminderAction(MemoListFragment memoListFragment, int mode) {
        this.mode = mode;
        this.fragment = memoListFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                MemoListFragment fragment = this.fragment;
                // timestamp2 on this holder is the saved reminder time, which setTimeInMillis
                // reads as epoch milliseconds; 0 means no reminder is set, and this branch tests
                // for that three times.
                MemoStateHolder cursor = AppState.getFolderCache();
                Calendar calendar = Calendar.getInstance();
                Context context = fragment.attachedContext;
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_reminder, fragment.container, false);
                Context context2 = fragment.attachedContext;
                AlertDialogFragment createThemeConfig = AppHelper.createThemeConfig(context2);
                CSVAutoFitTextView dateTextView = (CSVAutoFitTextView) linearLayout.findViewById(R.id.time_text_view);
                CSVAutoFitTextView timeTextView = (CSVAutoFitTextView) linearLayout.findViewById(R.id.calendar_type_text_view);
                dateTextView.setTextColor(AppHelper.getAccentColor(fragment.themeColor, true));
                timeTextView.setTextColor(AppHelper.getAccentColor(fragment.themeColor, true));
                long timestamp = cursor.timestamp2;
                // Without a saved reminder, default to 30 minutes from now
                if (timestamp == 0L) {
                    // Calendar field 12 is MINUTE, so adding 30 rolls the hour, day or year over
                    // as needed; for example 23:45 on 31 December becomes 00:15 on 1 January.
                    calendar.add(12, 30);
                } else {
                    calendar.setTimeInMillis(timestamp);
                }
                // Fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE,
                // and MONTH is zero-based, hence the +1. These counters are written before
                // updateLabels runs and before the click handlers, which receive the fragment, are
                // created.
                fragment.totalCount = calendar.get(1);
                fragment.checkedCount = calendar.get(2) + 1;
                fragment.selectedCount = calendar.get(5);
                fragment.doneCount = calendar.get(11);
                int minute = fragment.totalSize = calendar.get(12);
                int day;
                int month;
                int hour;
                int year;
                // Without a saved reminder the confirm listener gets all zeros, minute included,
                // while the fragment counters still hold the default time; at 14:50 the counters
                // hold hour 15 and minute 20, but year, month, day, hour and minute passed below
                // are all 0.
                if (cursor.timestamp2 == 0L) {
                    day = 0;
                    month = 0;
                    minute = 0;
                    hour = 0;
                    year = 0;
                } else {
                    year = fragment.totalCount;
                    month = fragment.checkedCount;
                    day = fragment.selectedCount;
                    hour = fragment.doneCount;
                }
                fragment.updateLabels(dateTextView, timeTextView);
                dateTextView.setOnClickListener(new ClickHandler2(fragment, dateTextView, timeTextView, 0));
                timeTextView.setOnClickListener(new ClickHandler2(fragment, dateTextView, timeTextView, 1));
                createThemeConfig.setTitle(R.string.set_reminder);
                createThemeConfig.setCustomView(linearLayout);
                createThemeConfig.setPositiveButton(android.R.string.ok, new ReminderConfirmListener(fragment, year, month, day, hour, minute, cursor, createThemeConfig));
                // A new reminder gets a cancel button; an existing one gets a delete action in the
                // neutral slot instead, and no negative button is set.
                if (cursor.timestamp2 == 0L) {
                    createThemeConfig.setNegativeButton(android.R.string.cancel, null);
                } else {
                    createThemeConfig.setNeutralButton(R.string.event_delete, new ReminderDeleteListener(fragment, cursor, createThemeConfig, 0));
                }
                Context context3 = fragment.attachedContext;
                // attachedContext must be a FragmentActivity here, or the cast throws
                // ClassCastException.
                createThemeConfig.showFragment(((FragmentActivity) context3).getSupportFragmentManager());
                return Unit.INSTANCE;
            }
            default: {
                MemoListFragment fragment = this.fragment;
                MemoStateHolder compositeListData = AppState.getFolderCache();
                ArrayList items = compositeListData.getItems();
                String title = compositeListData.label;
                // At most three titles are joined. A separator follows every title except the last
                // one in the whole list, so 2 items give "a, b", 3 give "a, b, c", and 5 give "a,
                // b, c, ", which the ellipsis below turns into "a, b, c, ..."; an empty list
                // leaves the text empty.
                int previewCount = Math.min(3, items.size());
                String contentBody = "";
                for (int index = 0; index < previewCount; index++) {
                    contentBody = contentBody + ((ListItem) items.get(index)).title;
                    if (index != items.size() - 1) {
                        contentBody = contentBody + ", ";
                    }
                }
                if (items.size() > 3) {
                    contentBody = contentBody + "...";
                }
                Context context4 = fragment.attachedContext;
                // "notification" is the value of Context.NOTIFICATION_SERVICE.
                NotificationManager notificationManager = (NotificationManager) context4.getSystemService("notification");
                Context context5 = fragment.attachedContext;
                Intent intent = new Intent(context5, ActivityESMemo.class);
                intent.addFlags(872415232);
                // The data URI carries the memo timestamp, so intents for different memos differ
                // under Intent.filterEquals even though every PendingIntent here uses request code
                // 0.
                intent.setData(Uri.parse("2," + compositeListData.timestamp));
                Context context6 = fragment.attachedContext;
                PendingIntent activity = PendingIntent.getActivity(context6, 0, intent, 67108864);
                Context context7 = fragment.attachedContext;
                String name = context7.getString(R.string.reminder);
                NotificationChannel notificationChannel = new NotificationChannel("notiCheck", name, 3);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context7, "notiCheck");
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(StringsKt.trim(contentBody).toString());
                notificationBuilder.setTicker(title);
                notificationBuilder.setSmallIcon(R.drawable.memo_noti_icon);
                Context context9 = fragment.attachedContext;
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context9.getResources(), R.mipmap.ic_launcher));
                notificationBuilder.setContentIntent(activity);
                Notification notification = notificationBuilder.build();
                // The notification id is the timestamp's last four digits plus 20000; timestamp
                // 1700000012345 gives 2345 + 20000 = 22345, and non-negative timestamps map into
                // 20000 to 29999.
                notificationManager.notify((int) (compositeListData.timestamp % 10000) + 20000, notification);
                return Unit.INSTANCE;
            }
        }
    }
}
