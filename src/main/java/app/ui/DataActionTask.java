/*
 * Runs memo actions for an ArticleFragment in two stages: modes 0 and 1 open a fresh
 * LocalDataStore, change the memo named by articleId and post a follow-up of mode 2 or 3 to the
 * main looper, which then updates the screen. Mode 0 writes a memo update and pairs with mode 2,
 * which dismisses the dialog, resets alarmTime to 0 and refreshes the menu. Mode 1 deletes the
 * memo and pairs with mode 3, which shows a toast, refreshes widgets and shows an interstitial ad.
 * Both constructors set the same three fields; only their parameter order differs.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import app.store.LocalDataStore;

import com.braleria.esmemo.ActivityWidgetConfig;
import com.braleria.esmemo.ESMReminder;
import com.braleria.esmemo.R;

public final class DataActionTask implements Runnable {
    public final AlertDialogFragment dialog;
    public final ArticleFragment host;
    public final int mode;

    public DataActionTask(ArticleFragment articleFragment, AlertDialogFragment alertDialogFragment, int i) {
        this.mode = i;
        this.host = articleFragment;
        this.dialog = alertDialogFragment;
    }

    public DataActionTask(AlertDialogFragment alertDialogFragment, ArticleFragment articleFragment, int i) {
        this.mode = i;
        this.dialog = alertDialogFragment;
        this.host = articleFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArticleFragment articleFragment = this.host;
        AlertDialogFragment alertDialogFragment = this.dialog;
        // The follow-up tasks get the same dialog and fragment, so the dialog stays open through
        // the database stage until the main-thread stage dismisses it.
        switch (this.mode) {
            case 0: {
                Handler handler = new Handler(Looper.getMainLooper());
                Context context = articleFragment.context;
                LocalDataStore dbSession = new LocalDataStore(context);
                dbSession.open(1);
                AppHelper.updateMemo(dbSession, articleFragment.articleId, null, null, -1L, -1L, 0L, -1, -1L);
                dbSession.close();
                // The flag gets false after an update and true after a delete; it is set through
                // the class, not through this fragment instance.
                ArticleFragment.markAdRequested(false);
                handler.post(new DataActionTask(alertDialogFragment, articleFragment, 2));
                break;
            }
            case 1: {
                Handler handler = new Handler(Looper.getMainLooper());
                Context context = articleFragment.context;
                LocalDataStore dbSession = new LocalDataStore(context);
                dbSession.open(1);
                AppHelper.deleteMemo(dbSession, articleFragment.articleId, -1L);
                dbSession.close();
                ArticleFragment.markAdRequested(true);
                handler.post(new DataActionTask(alertDialogFragment, articleFragment, 3));
                break;
            }
            case 2: {
                alertDialogFragment.dismissDialog();
                int reminderInit = ESMReminder.staticInit;
                Context context = articleFragment.context;
                AppHelper.runInBackground(context);
                articleFragment.alarmTime = 0L;
                ComponentActivity activity = articleFragment.getActivity();
                if (activity != null) {
                    activity.invalidateMenu();
                }
                break;
            }
            // Handles mode 3 and any other value, as posted after a delete in mode 1.
            default: {
                alertDialogFragment.dismissDialog();
                Context context = articleFragment.context;
                String string = context != null ? context.getString(R.string.member_ads_remove_iap) : null;
                if (string == null) {
                    string = "";
                }
                if (context != null && string.length() != 0) {
                    // Throttle example: with lastFetchTime at 10000, a call at 11500 skips the
                    // toast because 12000 is not below 11500, while a call at 12500 shows it and
                    // stores 12500. The timestamp lives on AppHelper, so any other code that sets
                    // it also delays this toast.
                    long now = System.currentTimeMillis();
                    // show the toast at most once every two seconds
                    if (AppHelper.lastFetchTime + 2000 < now) {
                        Toast.makeText(context, string, 0).show();
                        AppHelper.lastFetchTime = now;
                    }
                }
                Context widgetContext = articleFragment.context;
                ActivityWidgetConfig.updateWidgets((widgetContext != null ? widgetContext : null).getApplicationContext());
                int reminderInit = ESMReminder.staticInit;
                Context reminderContext = articleFragment.context;
                AppHelper.runInBackground(reminderContext != null ? reminderContext : null);
                articleFragment.showInterstitialAd();
                break;
            }
        }
    }
}
