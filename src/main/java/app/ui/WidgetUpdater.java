/*
 * Loads the text memo linked to one app widget on whatever thread runs it, then hands the result
 * to the main thread. It reads the memo id from the widget's preferences, opens a LocalDataStore,
 * and decodes subject and body through one ProtectSpec built from the memo's t_protect column. It
 * then closes the cursor and the store and posts a WidgetUpdateTask carrying a found flag, the id
 * and the two texts.
 */
package app.ui;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.braleria.esmemo.ESMWidget;

import app.store.LocalDataStore;

import video.cache.VideoCacheStore;

public final class WidgetUpdater implements Runnable {
    public final AppWidgetManager appWidgetManager;
    public final Context context;
    public final ESMWidget widget;
    public final int widgetId;

    public WidgetUpdater(ESMWidget eSMWidget, int i, Context context, AppWidgetManager appWidgetManager) {
        this.widget = eSMWidget;
        this.widgetId = i;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        String plainSubject;
        String plainBody;
        String string;
        String string2;
        boolean z;
        // The handler is bound to the main looper, so WidgetUpdateTask runs on the UI thread
        // whichever thread runs this.
        Handler handler = new Handler(Looper.getMainLooper());
        // The key is WidgetCID_ followed by the widget id, and a missing key gives id 0; the
        // stored int is widened to long for the query.
        long j = this.widget.preferences.getInt("WidgetCID_" + this.widgetId, 0);
        LocalDataStore localDataStore = new LocalDataStore(this.context);
        localDataStore.open(0);
        Cursor cursor = localDataStore.getTextMemoById(j);
        // An empty cursor means no memo has that id; the task then receives false and empty texts.
        if (cursor.getCount() != 0) {
            int columnIndex2 = cursor.getColumnIndex("t_subject");
            // A missing column yields an empty string rather than an error.
            if (columnIndex2 < 0) {
                plainSubject = "";
            } else {
                plainSubject = cursor.getString(columnIndex2);
            }
            int columnIndex3 = cursor.getColumnIndex("t_body");
            if (columnIndex3 < 0) {
                plainBody = "";
            } else {
                plainBody = cursor.getString(columnIndex3);
            }
            int columnIndex4 = cursor.getColumnIndex("t_protect");
            String protectInput = columnIndex4 >= 0 ? cursor.getString(columnIndex4) : "";
            VideoCacheStore cipherSafe = new VideoCacheStore(3);
            // Subject and body both go through one ProtectSpec built from the memo's t_protect
            // value, so they are decoded consistently.
            ProtectSpec parser = new ProtectSpec(cipherSafe, protectInput, false);
            String decodedSubject = parser.transformText(plainSubject);
            String decodedBody = parser.transformText(plainBody);
            cursor.close();
            z = true;
            string = decodedSubject;
            string2 = decodedBody;
        } else {
            cursor.close();
            z = false;
            string2 = "";
            string = string2;
        }
        // The store is closed before posting, so the task receives only strings and no open
        // database.
        localDataStore.close();
        handler.post(new WidgetUpdateTask(this, z, j, string, string2));
    }
}
