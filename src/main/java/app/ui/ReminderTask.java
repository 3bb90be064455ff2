/*
 * Main-thread follow-up after memo changes on the text memo folder screen: it dismisses the given
 * dialog and reloads the list, and kind chooses any extra work. Kind 2 also shows a throttled
 * updated-memos toast, updates the app widgets and runs AppHelper.runInBackground. When the screen
 * is refreshing, kind 2 also ends the action mode, resets the scroll and unlocks input before
 * reloading with true. Kind 3 runs runInBackground before reloading. Kind 0 reloads before
 * dismissing, while the other kinds dismiss first.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.braleria.esmemo.ActivityWidgetConfig;
import com.braleria.esmemo.ESMReminder;
import com.braleria.esmemo.R;

public final class ReminderTask implements Runnable {

    /**
     * This two-argument constructor always sets kind 0.
     */
    public ReminderTask(@NonNull TextMemoFolderFragment host, @NonNull AlertDialogFragment dialog) {
        this.kind = 0;
        this.host = host;
        this.dialog = dialog;
    }

    public ReminderTask(@NonNull AlertDialogFragment dialog, @NonNull TextMemoFolderFragment host, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.host = host;
    }

    public final TextMemoFolderFragment host;
    public final AlertDialogFragment dialog;
    public final int kind;

    @Override
    public final void run() {
        TextMemoFolderFragment framentRef = host;
        AlertDialogFragment dialognRef = dialog;
        switch (this.kind) {
            case 0 -> {
                framentRef.reloadItems(false);
                dialognRef.dismissDialog();
            }
            case 1 -> {
                dialognRef.dismissDialog();
                framentRef.reloadItems(false);
            }
            case 2 -> {
                dialognRef.dismissDialog();
                Context context = framentRef.context == null ? null : framentRef.context;
                String stateDesc = context == null ? null : context.getString(R.string.msg_memos_updated);
                if (stateDesc == null) stateDesc = "";
                // Nothing is shown when there is no context or the message is empty.
                if (context != null && stateDesc.length() != 0) {
                    long now = System.currentTimeMillis();
                    // The toast shows at most once per 2000 ms across all callers, tracked through
                    // the shared AppHelper.lastFetchTime. Example: if it was last shown at 10000,
                    // a call at 11500 shows nothing, while a call at 12500 shows it and stores
                    // 12500.
                    if (AppHelper.lastFetchTime + 2000 < now) {
                        Toast.makeText(context, stateDesc, Toast.LENGTH_SHORT).show();
                        AppHelper.lastFetchTime = now;
                    }
                }
                ActivityWidgetConfig.updateWidgets((framentRef.context == null ? null : framentRef.context).getApplicationContext());

                int oldReminderPreference = ESMReminder.reminderState;
                Context reminderCtx = framentRef.context == null ? null : framentRef.context;
                AppHelper.runInBackground(reminderCtx);

                if (framentRef.refreshing) {
                    if (framentRef.actionMode != null) framentRef.actionMode.finish();
                    framentRef.scrollToItem(-1L, -1, 0);
                    framentRef.unlockInput();
                }
                framentRef.reloadItems(true);
            }
            case 3 -> {
                dialognRef.dismissDialog();
                int reminderPreference = ESMReminder.reminderState;
                Context ctx = framentRef.context == null ? null : framentRef.context;
                AppHelper.runInBackground(ctx);
                framentRef.reloadItems(false);
            }
            default -> {
                dialognRef.dismissDialog();
                framentRef.reloadItems(false);
            }
        }
    }
}
