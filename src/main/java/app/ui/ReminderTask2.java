/*
 * Runnable for reminder actions of a SettingsFragment, where constructor argument order alone
 * picks the kind: (AlertMessage, SettingsFragment) gives 0 and (SettingsFragment, AlertMessage)
 * gives 1. Kind 0 only shows the message for the fragment's context2. Kind 1 reloads preferences,
 * dismisses the message, shows a throttled cleared toast and resets AppState. It then runs the
 * background step, starts drawer loading if a drawer exists, runs and joins, and refreshes
 * fragments. The steps after the reset cast context2 to ActivityESMemo.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ESMReminder;
import com.braleria.esmemo.R;

public final class ReminderTask2 implements Runnable {
    public final int kind;
    public final AlertMessage callback;
    public final SettingsFragment owner;

    public ReminderTask2(AlertMessage e, SettingsFragment o) {
        this.kind = 0;
        this.callback = e;
        this.owner = o;
    }

    public ReminderTask2(SettingsFragment o, AlertMessage e) {
        this.kind = 1;
        this.owner = o;
        this.callback = e;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Context context = this.owner.context2;
                this.callback.showFor(context);
                return;
            }
            default: {
                SettingsFragment settings = this.owner;

                // Preferences are reloaded first, before the message closes and before the shared
                // state is reset.
                settings.loadPreferences();

                this.callback.dismiss();

                Context context = this.owner.context2;
                final Context sctx = (context != null) ? context : null;
                String message = null;
                if (sctx != null) {
                    message = sctx.getString(R.string.message_reminder_cleared);
                }
                if (message == null) {
                    message = "";
                }

                // Show the toast at most once every 2 seconds
                if (sctx != null && !message.isEmpty()) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - AppHelper.lastFetchTime > 2000L) {
                        Toast.makeText(sctx, message, 0).show();
                        AppHelper.lastFetchTime = currentTime;
                    }
                }

                // The reset comes before the background run, drawer loading, join and refresh that
                // follow.
                AppState.reset();

                Context runningContext = this.owner.context2;
                int oldState = ESMReminder.state;
                AppHelper.runInBackground(runningContext != null ? runningContext : null);

                Context loadingContext = this.owner.context2;
                MemoDrawerFragment drawer = AppUtils.findMenuFragment((ActivityESMemo) (loadingContext != null ? loadingContext : null));
                // Without a drawer only the loading call is skipped; the join and refresh still
                // run.
                if (drawer != null) {
                    drawer.startLoading();
                }

                Context joinContext = this.owner.context2;
                AppUtils.runAndJoin((ActivityESMemo) (joinContext != null ? joinContext : null), 0L);

                Context refreshContext = this.owner.context2;
                AppUtils.refreshFragments((ActivityESMemo) (refreshContext != null ? refreshContext : null), false);

                return;
            }
        }
    }
}
