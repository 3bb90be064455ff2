package com.braleria.esmemo;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import app.ui.WidgetUpdater;

/**
 * The home-screen memo widget. Each widget shows the text memo bound to it by
 * ActivityWidgetConfig; the binding is kept as WidgetCID_&lt;widgetId&gt; = memo id in the
 * "widget" preferences file.
 */
public class ESMWidget extends AppWidgetProvider {
    /** The preferences file that holds WidgetCID_&lt;widgetId&gt; for every widget. */
    public static final String PREFS_NAME = "widget";

    /** The widget preferences, set at each update before the widgets are read. */
    public SharedPreferences preferences;

    public static SharedPreferences getWidgetPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.preferences = getWidgetPreferences(context);
        for (int widgetId : appWidgetIds) {
            new WidgetUpdater(this, widgetId, context, appWidgetManager).run();
        }
    }

    /** A removed widget forgets its memo. */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences.Editor editor = getWidgetPreferences(context).edit();
        for (int widgetId : appWidgetIds) {
            editor.remove("WidgetCID_" + widgetId);
        }
        editor.apply();
    }
}
