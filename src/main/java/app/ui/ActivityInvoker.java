/*
 * Runs one of five actions on a captured ActivityESMemo. Mode 0 starts ads once, and mode 1
 * finishes a dialog, may wipe launch-tracking preferences and then runs a deferred action. Mode 2
 * only clears dialogOpen, mode 3 arms clearLaunchInfo, and any other mode calls
 * AppHelper.setupActivity. Modes 3 and 1 share state through the activity: clearLaunchInfo, set by
 * mode 3, is read by a later mode 1 call.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.braleria.esmemo.ActivityESMemo;

import kotlin.jvm.functions.Function0;
import app.prefs.PreferenceUtils;

/**
 * Mode selects the action. invoke always returns kotlin.Unit.INSTANCE.
 */
public final class ActivityInvoker implements Function0 {
    public final int mode;

    public ActivityInvoker(ActivityESMemo activityESMemo, int i) {
        this.mode = i;
        this.activity = activityESMemo;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (mode) {
            case 0:
                ActivityESMemo activity = this.activity;
                // The ads start only once per activity, and only after AppHelper.loaded is true;
                // until then the call does nothing, and a later call can retry.
                if (!activity.adsInitialized && AppHelper.loaded) {
                    activity.adsInitialized = true;
                    AppHelper.initAds(activity);
                    activity.getAdController().start();
                    if (AppHelper.isFullActionEnabled(activity, "exit") || AppHelper.isFullActionEnabled(activity, "tmshow")) {
                        AsyncActionTask loadTask = new AsyncActionTask(activity, 2);
                        // The load task is posted to the main looper 200 ms later, and only when
                        // the "exit" or "tmshow" full action is enabled.
                        new Handler(Looper.getMainLooper()).postDelayed(new MainThreadRunnable(loadTask, 1), 200L);
                    }
                    break;
                }
                break;
            case 1:
                activity = this.activity;

                // This is true only after a mode 3 invoker has run on the same activity.
                if (activity.clearLaunchInfo) {
                    SharedPreferences.Editor spEditor = PreferenceUtils.getPreferences(activity.getApplicationContext()).edit();
                    spEditor.remove("App_Execute_First").remove("App_Execute_Last").remove("App_Version_Last").apply();
                }

                // dialogOpen is cleared before any pending action runs.
                activity.dialogOpen = false;

                if (activity.actionPending) {
                    // The flag is reset before the call, so a re-entry from inside
                    // runPendingAction cannot run the same action twice.
                    activity.actionPending = false;
                    activity.runPendingAction();
                }
                break;
            case 2:
                activity = this.activity;
                activity.dialogOpen = false;
                break;
            case 3:
                activity = this.activity;
                activity.clearLaunchInfo = true;
                break;
            default:
                activity = this.activity;
                AppHelper.setupActivity(activity);
                break;
        }
        return unit;
    }

    public final ActivityESMemo activity;
}
