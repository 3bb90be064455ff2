package core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Per-activity clean-up of the premium screens.
 */
public final class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** Drops main-thread work still queued for the activity (posted with it as the token). */
    public void release() {
        new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(activity);
    }
}
