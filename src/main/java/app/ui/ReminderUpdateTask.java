/*
 * Result step for setting a memo reminder. When failed is set it only shows the
 * time-already-passed toast. Otherwise it dismisses the dialog and, unless notifyWork is set,
 * shows the reminder-set toast, calls runInBackground, stores alarmTime on the fragment and
 * rebuilds the activity menu. Both toasts share AppHelper's two-second throttle.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.braleria.esmemo.R;

public final class ReminderUpdateTask implements Runnable {
    public final boolean failed;
    public final ArticleFragment fragment;
    public final boolean notifyWork;
    public final AlertDialogFragment dialog;
    public final long alarmTime;

    public ReminderUpdateTask(boolean failed, ArticleFragment fragment, boolean notifyWork, AlertDialogFragment dialog, long alarmTime) {
        this.failed = failed;
        this.fragment = fragment;
        this.notifyWork = notifyWork;
        this.dialog = dialog;
        this.alarmTime = alarmTime;
    }

    @Override
    public final void run() {
        ArticleFragment fragment = this.fragment;
        // Stays empty when there is no context or no string, and an empty message suppresses the
        // toast.
        String message = "";
        if (this.failed) {
            Context context = fragment.hostContext;
            if (context != null) {
                String string = context.getString(R.string.msg_time_already_passed);
                if (string != null) {
                    message = string;
                }
            }
            if (context != null && message.length() != 0) {
                // Example: with lastFetchTime 10000, a current time of 11500 skips the toast,
                // while 12001 shows it and moves lastFetchTime to 12001.
                long currentTimeMillis = System.currentTimeMillis();
                // avoid stacking toasts shown within two seconds
                if (AppHelper.lastFetchTime + 2000L < currentTimeMillis) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, message, 0).show();
                    // AppHelper.lastFetchTime is static, so the two-second gap applies across
                    // every caller that updates it, not just this task.
                    AppHelper.lastFetchTime = currentTimeMillis;
                }
            }
        } else {
            this.dialog.dismissDialog();
            // With notifyWork true nothing beyond the dismissal happens, and fragment.alarmTime
            // keeps its old value.
            if (!this.notifyWork) {
                Context context = fragment.hostContext;
                if (context != null) {
                    String string = context.getString(R.string.msg_reminder_set);
                    if (string != null) {
                        message = string;
                    }
                }
                if (context != null && message.length() != 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (AppHelper.lastFetchTime + 2000L < currentTimeMillis) {
                        Toast.makeText(context, message, 0).show();
                        AppHelper.lastFetchTime = currentTimeMillis;
                    }
                }
                AppHelper.runInBackground(fragment.hostContext);
                // Stored before invalidateMenu, so the rebuilt menu sees the new alarm time.
                fragment.alarmTime = this.alarmTime;
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.invalidateMenu();
                }
            }
        }
    }
}
