/*
 * Runs one of three actions for an ArticleFragment, selected by mode. Mode 0 shows an interstitial
 * ad. Mode 1 builds and shows the reminder dialog: it seeds the fragment's date and time fields
 * from the existing alarm or from now plus 30 minutes. It also attaches DateTimeClickListeners to
 * the date and time views and gives OK a ReminderSaveAction that carries the earlier values. Any
 * other mode posts a notification for the article, built from its sent subject and body, that
 * opens ActivityESMemo when tapped.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;

import java.util.Calendar;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ReminderDialogTask implements Function0 {
    /**
     * 0 for the ad, 1 for the reminder dialog, and any other value for the notification.
     */
    public final int mode;
    public final ArticleFragment owner;

    public ReminderDialogTask(ArticleFragment articleFragment, int i) {
        this.mode = i;
        this.owner = articleFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        ArticleFragment articleFragment = this.owner;
        switch (i) {
            case 0:
                articleFragment.showInterstitialAd();
                return Unit.INSTANCE;
            case 1:
                Calendar calendar = Calendar.getInstance();
                Context context = articleFragment.hostContext;
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
                // Inflated against the fragment's container but not attached to it (false); the
                // dialog then takes it as its custom view.
                LinearLayout linearLayout = (LinearLayout) layoutInflaterFrom.inflate(R.layout.dialog_addremember, (ViewGroup) articleFragment.container, false);
                Context context2 = articleFragment.hostContext;
                AlertDialogFragment dialog = AppHelper.createThemeConfig(context2);
                CSVAutoFitTextView cSVAutoFitTextView = (CSVAutoFitTextView) linearLayout.findViewById(R.id.datetxt);
                CSVAutoFitTextView cSVAutoFitTextView2 = (CSVAutoFitTextView) linearLayout.findViewById(R.id.timetxt);
                // Both texts use the accent color of the fragment's theme.
                cSVAutoFitTextView.setTextColor(AppHelper.getAccentColor(articleFragment.themeIndex, true));
                cSVAutoFitTextView2.setTextColor(AppHelper.getAccentColor(articleFragment.themeIndex, true));
                // Without a reminder yet, suggest 30 minutes from now.
                long j = articleFragment.alarmTime;
                if (j == 0) {
                    calendar.add(12, 30);
                } else {
                    calendar.setTimeInMillis(j);
                }
                // Calendar months are zero-based, hence the +1, and the hour is read on the
                // 24-hour clock. Example: with no reminder at 14:50, the suggestion becomes 15:20,
                // giving hour 15 and minute 20.
                articleFragment.year = calendar.get(1);
                articleFragment.month = calendar.get(2) + 1;
                articleFragment.day = calendar.get(5);
                articleFragment.hour = calendar.get(11);
                articleFragment.minute = calendar.get(12);
                // These are the values from before editing. They are all zero when there is no
                // reminder, even though the fields above hold the suggestion; otherwise they are
                // the existing alarm's date and time. They are handed to ReminderSaveAction.
                int i2 = articleFragment.alarmTime == 0 ? 0 : articleFragment.year;
                int i3 = articleFragment.alarmTime == 0 ? 0 : articleFragment.month;
                int i4 = articleFragment.alarmTime == 0 ? 0 : articleFragment.day;
                int i5 = articleFragment.alarmTime == 0 ? 0 : articleFragment.hour;
                int i6 = articleFragment.alarmTime == 0 ? 0 : articleFragment.minute;
                articleFragment.updateHeader(cSVAutoFitTextView, cSVAutoFitTextView2);
                // The date view gets listener mode 0 and the time view mode 1; both listeners
                // receive both views.
                cSVAutoFitTextView.setOnClickListener(new DateTimeClickListener(articleFragment, cSVAutoFitTextView, cSVAutoFitTextView2, 0));
                cSVAutoFitTextView2.setOnClickListener(new DateTimeClickListener(articleFragment, cSVAutoFitTextView, cSVAutoFitTextView2, 1));
                dialog.setTitle(R.string.reminder);
                dialog.setCustomView(linearLayout);
                dialog.setPositiveButton(android.R.string.ok, new ReminderSaveAction(articleFragment, i2, i3, i4, i5, i6));
                // A new reminder offers Cancel. An existing one offers instead a delete button
                // that runs ThreadJoinTask in mode 1, which waits for a DataActionTask in mode 0.
                if (articleFragment.alarmTime == 0) {
                    dialog.setNegativeButton(android.R.string.cancel, null);
                } else {
                    dialog.setNeutralButton(R.string.addremember_delete_reminder, new ThreadJoinTask(articleFragment, 1));
                }
                Context context3 = articleFragment.hostContext;
                // The host context must be an ActivityESMemo; the cast supplies its fragment
                // manager.
                dialog.showFragment(((ActivityESMemo) context3).getSupportFragmentManager());
                return Unit.INSTANCE;
            default:
                String str = articleFragment.sentSubject;
                // A null or whitespace-only subject counts as missing, so the no-subject string is
                // used for the ticker and, by the same test below, for the title.
                int noSubject = (str != null && StringsKt.trim((CharSequence) str).length() != 0) ? 0 : 1;
                String string;
                if (noSubject != 0) {
                    Context context4 = articleFragment.hostContext;
                    string = context4.getString(R.string.no_subject);
                } else {
                    string = articleFragment.sentSubject;
                }
                String str3 = articleFragment.sentSubject;
                String title;
                if (str3 != null && StringsKt.trim((CharSequence) str3).length() != 0) {
                    title = articleFragment.sentSubject;
                } else {
                    Context context5 = articleFragment.hostContext;
                    title = context5.getString(R.string.no_subject);
                }
                String str2 = articleFragment.sentBody;
                Context context6 = articleFragment.hostContext;
                Object systemService = context6.getSystemService("notification");
                NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                // Without a NotificationManager, nothing is posted and Unit is still returned.
                if (notificationManager != null) {
                    Context context7 = articleFragment.hostContext;
                    Intent intent = new Intent(context7, ActivityESMemo.class);
                    intent.addFlags(872415232);
                    // The data URI carries the article id after a fixed prefix.
                    intent.setData(Uri.parse("50," + articleFragment.articleId));
                    Context context8 = articleFragment.hostContext;
                    PendingIntent activity = PendingIntent.getActivity(context8, 0, intent, 67108864);
                    Context context9 = articleFragment.hostContext;
                    Context context10 = articleFragment.hostContext;
                    String string2 = context10.getString(R.string.remember_notiheader);
                    // The channel is registered on every call before posting, with vibration
                    // enabled.
                    NotificationChannel notificationChannel = new NotificationChannel("notiText", string2, 3);
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context9, "notiText");
                    builder.setContentTitle(title);
                    // The short text is the trimmed body, while the expanded style below shows the
                    // body untrimmed.
                    builder.setContentText(StringsKt.trim(str2).toString());
                    builder.setTicker(string);
                    builder.setSmallIcon(R.drawable.ic_status_notice);
                    Context context11 = articleFragment.hostContext;
                    builder.setLargeIcon(BitmapFactory.decodeResource(context11.getResources(), R.mipmap.ic_launcher));
                    builder.setContentIntent(activity);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(articleFragment.sentBody);
                    builder.setStyle(style);
                    Notification notification = builder.build();
                    // One notification id per article, offset into its own range.
                    notificationManager.notify(((int) (articleFragment.articleId % 10000)) + 50000, notification);
                }
                return Unit.INSTANCE;
        }
    }
}
