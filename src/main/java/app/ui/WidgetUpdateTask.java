/*
 * Builds a fresh RemoteViews for one widget from the memo fields it was given and pushes it
 * through the updater's AppWidgetManager. The found flag picks both the shown text and the tap
 * target. The context, widget id and manager all come from the WidgetUpdater that created this
 * task.
 */
package app.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityWidgetConfig;
import com.braleria.esmemo.R;

/**
 * Runs on the main thread after WidgetUpdater loaded the memo: puts its subject and body on the
 * widget. A tap opens the memo ("50,memoId"); a widget whose memo is gone shows a hint and a tap
 * opens the configuration screen for it.
 */
public final class WidgetUpdateTask implements Runnable {
    public final WidgetUpdater updater;
    public final boolean found;
    public final long memoId;
    public final String subject;
    public final String body;

    public WidgetUpdateTask(WidgetUpdater updater, boolean found, long memoId, String subject, String body) {
        this.updater = updater;
        this.found = found;
        this.memoId = memoId;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void run() {
        Context context = this.updater.context;
        int widgetId = this.updater.widgetId;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.esm_widget);
        Intent intent;
        // When found is false, subject, body and memoId are not read.
        if (this.found) {
            views.setTextViewText(R.id.widget_subject, this.subject);
            views.setTextViewText(R.id.widget_body, this.body);
            intent = new Intent(context, ActivityESMemo.class);
            // ActivityESMemo.parseLaunch reads this as kind 50 with the memo id, and memoLaunch
            // then swaps in the memo's folder.
            intent.setData(Uri.parse("50," + this.memoId));
        } else {
            views.setTextViewText(R.id.widget_subject, context.getString(R.string.widget_no_memo));
            views.setTextViewText(R.id.widget_body, "");
            intent = new Intent(context, ActivityWidgetConfig.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE only exists from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The widget id is the request code, so each widget keeps its own PendingIntent. Otherwise
        // FLAG_UPDATE_CURRENT would let one widget's intent overwrite another's, because extras
        // such as the widget id don't make two PendingIntents different.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, widgetId, intent, flags));
        this.updater.appWidgetManager.updateAppWidget(widgetId, views);
    }
}
