/*
 * No-argument callback for the widget configuration screen, whose mode picks the work. Mode 0
 * marks a refresh and runs a WidgetRefreshTask on a new thread, and mode 1 calls createLightTheme.
 * Any other mode starts ads once. Every mode returns null.
 */
package app.ui;

import com.braleria.esmemo.ActivityWidgetConfig;

import kotlin.jvm.functions.Function0;

public final class WidgetConfigAction
        implements Function0 {
    public final int mode;
    public final ActivityWidgetConfig config;

    public WidgetConfigAction(ActivityWidgetConfig activityWidgetConfig, int n) {
        this.mode = n;
        this.config = activityWidgetConfig;
    }

    public final Object invoke() {
        ActivityWidgetConfig activityWidgetConfig = this.config;
        switch (this.mode) {
            default: {
                // Nothing happens until AppHelper.loaded is true; adsStarted is set before the ad
                // calls, so later invocations skip this block.
                if (!activityWidgetConfig.adsStarted && AppHelper.loaded) {
                    activityWidgetConfig.adsStarted = true;
                    AppHelper.initAds(activityWidgetConfig);
                    activityWidgetConfig.getAdHelper().start();
                }
                return null;
            }
            case 1: {
                int n = ActivityWidgetConfig.CONFIG_MODE;
                AppHelper.createLightTheme(activityWidgetConfig);
                return null;
            }
            // Case 0 falls out of the switch to the refresh code below, which only it reaches.
            case 0: 
        }
        // refreshing is set on the calling thread before the worker starts.
        activityWidgetConfig.refreshing = true;
        new Thread(new WidgetRefreshTask(activityWidgetConfig, 0)).start();
        return null;
    }
}
