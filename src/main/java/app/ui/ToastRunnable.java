package app.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braleria.esmemo.R;

/**
 * Main-thread result of a reminder save (twin of ReminderUpdateTask). Mode 0 is for a check-list
 * folder (MemoListFragment), mode 1 for a memo of the memo folder (TextMemoFolderFragment). A time
 * in the past only shows a toast. Otherwise the dialog closes and, if the time changed, a toast
 * confirms it, the next alarm is scheduled again and the list reloads.
 */
public final class ToastRunnable implements Runnable {
    public final boolean past;
    public final Fragment host;
    public final boolean unchanged;
    public final AlertDialogFragment dialog;
    public final int mode;

    public ToastRunnable(boolean past, Fragment host, boolean unchanged, AlertDialogFragment dialog, int mode) {
        this.past = past;
        this.host = host;
        this.unchanged = unchanged;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Context context = this.mode == 0
                ? ((MemoListFragment) this.host).attachedContext
                : ((TextMemoFolderFragment) this.host).context;
        if (this.past) {
            showToast(context, R.string.msg_time_already_passed);
            return;
        }
        this.dialog.dismissDialog();
        if (this.unchanged) {
            return;
        }
        showToast(context, R.string.msg_reminder_set);
        AppHelper.runInBackground(context);
        if (this.mode == 0) {
            ((MemoListFragment) this.host).reloadFolder(-1L, false);
        } else {
            ((TextMemoFolderFragment) this.host).reloadItems(false);
        }
    }

    /** Toasts are kept at least two seconds apart. */
    private static void showToast(Context context, int resId) {
        String message = context == null ? "" : context.getString(resId);
        if (context != null && message.length() != 0) {
            long now = System.currentTimeMillis();
            if (AppHelper.lastFetchTime + 2000L < now) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                AppHelper.lastFetchTime = now;
            }
        }
    }
}
