/*
 * Reacts to ad events and a name callback for the main ESMemo activity. A failed ad closes the app
 * every time, while a dismissed ad closes it only when the stored auto-exit setting is on. A shown
 * ad records the current time in a static field on the activity. onName starts a Drive folder task
 * on a new thread pool and hands its outcome to a ResultCallback on the activity.
 */
package app.ui;

import android.content.SharedPreferences;

import com.braleria.esmemo.ActivityESMemo;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;
import app.prefs.PreferenceUtils;

public final class ExitController implements NameCallback, AdEventListener {
    public final ActivityESMemo activity;

    public ExitController(ActivityESMemo activityESMemo) {
        this.activity = activityESMemo;
    }

    @Override
    public void onAdDismissed() {
        exitIfAutoExitEnabled();
    }

    @Override
    public void onAdShown() {
        updateLastActiveTime();
    }

    @Override
    public void onAdFailed() {
        exitApp();
    }

    public void exitApp() {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        this.activity.finishAffinity();
    }

    public void exitIfAutoExitEnabled() {
        ActivityESMemo activityESMemo = this.activity;
        SharedPreferences preferences = PreferenceUtils.getPreferences(activityESMemo.getApplicationContext());
        String str = "";
        if (preferences != null) {
            try {
                // A missing key, or a read that throws, leaves the value empty, which then counts
                // as off.
                String string = preferences.getString("fbconfig_and_ad_full_autoexit", "");
                if (string != null) {
                    str = string;
                }
            } catch (Exception unused) {
            }
        }
        // An empty setting counts as "off".
        String obj = StringsKt.trim(str).toString();
        if (obj.length() == 0) {
            obj = "off";
        }
        // The check is exact and case-sensitive after trimming: " on " exits, but "ON" does not.
        if (obj.equals("on")) {
            activityESMemo.finishAffinity();
        }
    }

    public void updateLastActiveTime() {
        // The field is static, so this value is shared by every ActivityESMemo instance.
        ActivityESMemo.lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onName(String str) {
        // The name argument is not used.
        DriveHolder adsState = DriveBackup.driveService;
        // With no Drive service yet, there is nothing to do.
        if (adsState == null) {
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        newCachedThreadPool.execute(new DriveFolderTask(adsState, taskCompletionSource, newCachedThreadPool, 0));
        // ResultCallback in mode 6 runs once the completion source's task finishes; the source was
        // handed to DriveFolderTask along with the pool.
        taskCompletionSource.getTask().continueWith(new ResultCallback(this.activity, 6));
    }
}
