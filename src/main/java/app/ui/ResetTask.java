/*
 * For kind 0, shows the AlertMessage for the context. Any other kind dismisses the message and
 * deletes DriveBackup's temp file. It then shows a rate-limited toast, resets AppState and starts
 * background work. When a drawer fragment is found, it also reloads that fragment and reapplies
 * the theme. Finally it reloads and refreshes the activity's fragments. The context must be the
 * hosting activity, because this second path casts it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import java.io.File;

import app.prefs.PreferenceUtils;

public final class ResetTask implements Runnable {
    public final int kind;
    public final AlertMessage message;
    public final Context context;

    public ResetTask(AlertMessage alertMessage, Context context, int i2) {
        this.kind = i2;
        this.message = alertMessage;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2;
        Context context = this.context;
        AlertMessage alertMessage = this.message;
        switch (this.kind) {
            case 0:
                alertMessage.showFor(context);
                return;
            default:
                alertMessage.dismiss();
                // The temp file is deleted whether or not it exists; delete returns false when
                // there is nothing to remove.
                new File(DriveBackup.getTempFilePath(context)).delete();
                String string = context.getString(R.string.msg_drv_rst);
                if (string == null) {
                    string = "";
                }
                if (string.length() != 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // This shares AppHelper.lastFetchTime with the other toasts, so a toast within
                    // 2000 ms of the last one is dropped. If the last toast was at 10000, a
                    // request at 11500 is skipped and one at 12001 is shown.
                    if (AppHelper.lastFetchTime + 2000 < currentTimeMillis) {
                        Toast.makeText(context, string, 0).show();
                        AppHelper.lastFetchTime = currentTimeMillis;
                    }
                }
                // AppState is reset before the background work and the fragment reloads start.
                AppState.reset();
                AppHelper.runInBackground(context);
                ActivityESMemo activityESMemo = (ActivityESMemo) context;
                MemoDrawerFragment findMenuFragment = AppUtils.findMenuFragment(activityESMemo);
                if (findMenuFragment != null) {
                    findMenuFragment.startLoading();
                    SharedPreferences preferences = PreferenceUtils.getPreferences(context.getApplicationContext());
                    try {
                        String string2 = preferences != null ? preferences.getString("esm_theme", "0") : "0";
                        if (string2 == null) {
                            string2 = "0";
                        }
                        // The theme falls back to 0 when the preference is missing or is not a
                        // number.
                        i2 = Integer.parseInt(string2);
                    } catch (Exception unused) {
                        i2 = 0;
                    }
                    AppHelper.applyTheme(context, i2);
                    findMenuFragment.toggleDrawer(true);
                }
                // 0L goes in the same argument that ResultCallback fills from the edt_next_fid
                // extra.
                AppUtils.runAndJoin(activityESMemo, 0L);
                AppUtils.refreshFragments(activityESMemo, false);
                return;
        }
    }
}
