/*
 * Two-step refresh for the widget configuration screen. Mode 0 runs seedDefaults and then posts a
 * mode-1 task to the main looper, where refreshPreview runs. Any mode other than 0 takes the
 * second step directly.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braleria.esmemo.ActivityWidgetConfig;

public final class WidgetRefreshTask
        implements Runnable {
    public final int mode;
    public final ActivityWidgetConfig config;

    public WidgetRefreshTask(ActivityWidgetConfig activityWidgetConfig, int n) {
        this.mode = n;
        this.config = activityWidgetConfig;
    }

    public final void run() {
        ActivityWidgetConfig activityWidgetConfig = this.config;
        switch (this.mode) {
            case 0: {
                int n = ActivityWidgetConfig.CONFIG_MODE;
                // The handler is bound to the main looper, so the preview refresh runs on the UI
                // thread whichever thread runs mode 0.
                Handler handler = new Handler(Looper.getMainLooper());
                Context context = activityWidgetConfig.getBaseContext();
                AppHelper.seedDefaults(context, false);
                // Posted only after seeding returns, so the preview reads the seeded values.
                handler.post(new WidgetRefreshTask(activityWidgetConfig, 1));
                return;
            }
            default: {
                int n = ActivityWidgetConfig.CONFIG_MODE;
                activityWidgetConfig.refreshPreview();
            }
        }
    }
}
