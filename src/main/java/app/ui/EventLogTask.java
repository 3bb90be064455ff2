/*
 * Saves one settings choice, picked by kind, under a fixed preference key, then posts a
 * SettingsActionTask to the main thread so the settings screen can react. Kinds 0 to 4 store index
 * plus one, turning a zero-based list position into a one-based stored value. Any other kind
 * stores the raw index under the theme key and also updates the host's theme field. The save runs
 * on whatever thread executes run, while the follow-up always goes to the main Looper.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class EventLogTask implements Runnable {

    public EventLogTask(@NonNull SettingsFragment host, int index, int kind) {
        this.kind = kind;
        this.host = host;
        this.index = index;
    }
    public final SettingsFragment host;
    public final int index;
    public final int kind;
    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                var handler = new Handler(Looper.getMainLooper());
                SettingsFragment msgs = host;
                Context msgsCtx = msgs.context2 == null ? null : msgs.context2;
                // Example: index 2 is saved as the string "3" under this key.
                AppHelper.savePreferences(msgsCtx, new ListItem2("chl_ctadd",
                        String.valueOf(index + 1)));
                // Each kind posts its own SettingsActionTask code: 2, 6, 7, 8 and 3 for kinds 0 to
                // 4, and 4 for the rest.
                handler.post(new SettingsActionTask(host, 2));
            }
            case 1 -> {
                var handler = new Handler(Looper.getMainLooper());
                SettingsFragment msgs = host;
                Context msgsCtx = msgs.context2 == null ? null : msgs.context2;
                AppHelper.savePreferences(msgsCtx, new ListItem2("bir_noeth",
                        String.valueOf(index + 1)));
                handler.post(new SettingsActionTask(host, 6));
            }
            case 2 -> {
                var handler = new Handler(Looper.getMainLooper());
                SettingsFragment msgs = host;
                Context msgsCtx = msgs.context2 == null ? null : msgs.context2;
                AppHelper.savePreferences(msgsCtx, new ListItem2("bir_febtn",
                        String.valueOf(index + 1)));
                handler.post(new SettingsActionTask(host, 7));
            }
            case 3 -> {
                var handler = new Handler(Looper.getMainLooper());
                SettingsFragment msgs = host;
                Context msgsCtx = msgs.context2 == null ? null : msgs.context2;
                AppHelper.savePreferences(msgsCtx, new ListItem2("chl_adpos",
                        String.valueOf(index + 1)));
                handler.post(new SettingsActionTask(host, 8));
            }
            case 4 -> {
                var handler = new Handler(Looper.getMainLooper());
                SettingsFragment msgs = host;
                Context msgsCtx = msgs.context2 == null ? null : msgs.context2;
                AppHelper.savePreferences(msgsCtx, new ListItem2("chl_cfsav",
                        String.valueOf(index + 1)));
                handler.post(new SettingsActionTask(host, 3));
            }
            default -> {
                var handler = new Handler(Looper.getMainLooper());
                SettingsFragment msgs = host;
                Context msgsCtx = msgs.context2 == null ? null : msgs.context2;
                // The theme value is saved zero-based, unlike the other kinds, so index 2 is saved
                // as "2".
                AppHelper.savePreferences(msgsCtx, new ListItem2("esm_theme",
                        String.valueOf(index)));
                // host.theme is set before the follow-up task is posted, so that task sees the new
                // value when it runs.
                host.theme = index;
                handler.post(new SettingsActionTask(host, 4));
            }
        }
    }
}
