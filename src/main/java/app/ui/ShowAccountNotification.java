/*
 * Posts a notification that shows a bank account, run as a Kotlin no-argument function;
 * CopyAccountAction hands it to AppHelper.requestNotificationPermission. It reads the holder
 * fragment's context and creates or updates the notiAccount channel. It builds an inbox-style
 * notification whose title and text are the captured strings, with two lines that label the
 * record's description and subtitle. It posts the notification under an id derived from the
 * timestamp of the list entry at index, then logs an analytics event.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.braleria.esmemo.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class ShowAccountNotification implements Function0 {
    public final FolderListFragment holder;
    public final String title;
    public final String body;
    public final RecordItem item;
    public final ArrayList list;
    public final int index;

    public ShowAccountNotification(FolderListFragment holder,
                            String title,
                            String body,
                            RecordItem item,
                            ArrayList list,
                            int index) {
        this.holder = holder;
        this.title = title;
        this.body = body;
        this.item = item;
        this.list = list;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        FolderListFragment holder = this.holder;
        Context context = holder.context;
        Context ctx = null == context ? null : context;
        // The fragment must have a context; without one, this call throws NullPointerException.
        Object systemService = ctx.getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager) systemService;
        Context context2 = holder.context;
        Context ctx2 = null == context2 ? null : context2;
        Intent intent = new Intent();
        // The PendingIntent wraps an empty Intent with request code 0; flag 67108864 is
        // PendingIntent.FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            ctx2,
            0,
            intent,
            67108864);
        Context context3 = holder.context;
        Context context4 = null == context3 ? null : context3;
        Context ctx3 = null == context3 ? null : context3;
        CharSequence channelName = ctx3.getString(R.string.noti_account_channel);
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. Importance and vibration take
        // effect only when the channel is first created; re-creating an existing channel does not
        // change them.
        NotificationChannel channel = new NotificationChannel(
            "notiAccount",
            channelName,
            3);
        channel.enableVibration(true);
        NotificationChannel channel2 = channel;
        notificationManager.createNotificationChannel(channel2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
            context4,
            "notiAccount");
        String title = this.title;
        builder.setContentText(this.body);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.memo_noti_icon);
        Context context5 = holder.context;
        Context ctx5 = null == context5 ? null : context5;
        Bitmap bitmap = BitmapFactory.decodeResource(ctx5.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(bitmap);
        PendingIntent pendingIntent2 = pendingIntent;
        builder.setContentIntent(pendingIntent2);
        // Constructing InboxStyle with the builder attaches the style to that builder.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);
        Context context6 = holder.context;
        Context ctx6 = null == context6 ? null : context6;
        String line1 = ctx6.getString(R.string.label_bank);
        String string = AppUtils.concat(line1, " : ", this.item.description);
        // Each line reads label, " : ", then the record field; a null result from concat is left
        // out.
        if (null != string) {
            inboxStyle.addLine(string);
        }
        Context context7 = holder.context;
        Context ctx7 = null == context7 ? null : context7;
        String string2 = AppUtils.concat(ctx7.getString(R.string.label_holder), " : ", this.item.subtitle);
        if (null != string2) {
            inboxStyle.addLine(string2);
        }
        builder.setStyle(inboxStyle);
        Notification notification = builder.build();
        Notification notification2 = notification;
        // The id uses the timestamp of the list entry at index, not of item. For timestamp 1234567
        // the id is 4567 + 10000 = 14567, and non-negative timestamps give ids from 10000 to
        // 19999. Records whose timestamps end in the same four digits share an id, so the later
        // notification replaces the earlier one.
        long timestamp = ((RecordItem) this.list.get(this.index)).timestamp;
        // Notification id derived from the record's timestamp
        notificationManager.notify((int) (timestamp % 10000) + 10000, notification2);
        Context context8 = holder.context;
        if (null != context8) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context8);
            firebaseAnalytics.logEvent("user_action_click_accnoti", null);
        }
        return Unit.INSTANCE;
    }
}
