package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.braleria.esmemo.ActivityWidgetConfig;
import com.braleria.esmemo.ESMWidget;

import app.dispatch.TaskRunnable;

/**
 * The confirm step of the widget configuration screen, run on its worker thread: binds the chosen
 * memo to the widget (WidgetCID_&lt;widgetId&gt;), then on the main thread TaskRunnable 12 updates
 * the widget, returns RESULT_OK and closes the screen.
 */
public final class WidgetConfigLoader implements Runnable {
    public final ActivityWidgetConfig activity;
    public final int mode;

    public WidgetConfigLoader(ActivityWidgetConfig activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // WidgetUpdater reads the id back with getInt.
        ESMWidget.getWidgetPreferences(this.activity)
                .edit()
                .putInt("WidgetCID_" + this.activity.widgetId, (int) this.activity.selectedMemoId)
                .commit();
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 12));
    }
}
