/*
 * Runs one follow-up step for a MemoListFragment after a dialog action, chosen by mode. Most modes
 * dismiss the dialog and then reload or clear the fragment's list; modes 0 and 1 also log an
 * analytics event. Mode 7 writes each selected record with its position inside one LocalDataStore
 * transaction. It then posts a new DeferredTask in mode 9 to the main looper, where the default
 * branch dismisses the dialog and clears the search. The two constructors differ only in argument
 * order.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import app.store.LocalDataStore;

public final class DeferredTask implements Runnable {
    /**
     * Chooses the branch in run; 9 and any value outside 0 to 8 fall to the default branch.
     */
    public final int mode;
    public final AlertDialogFragment dialog;
    public final MemoListFragment owner;

    public DeferredTask(AlertDialogFragment alertDialogFragment, MemoListFragment memoListFragment, int i) {
        this.mode = i;
        this.dialog = alertDialogFragment;
        this.owner = memoListFragment;
    }

    public DeferredTask(MemoListFragment memoListFragment, AlertDialogFragment alertDialogFragment, int i) {
        this.mode = i;
        this.owner = memoListFragment;
        this.dialog = alertDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = null;
        int i = 0;
        MemoListFragment memoListFragment = this.owner;
        AlertDialogFragment alertDialogFragment = this.dialog;
        switch (this.mode) {
            case 0:
                alertDialogFragment.dismissDialog();
                Context context2 = memoListFragment.attachedContext;
                // With no attached context, no analytics instance is made and only the event is
                // skipped; the dialog is still dismissed and the folder reloaded.
                FirebaseAnalytics firebaseAnalytics = context2 != null ? FirebaseAnalytics.getInstance(context2) : null;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("user_action_click_chkalluncheck", null);
                }
                memoListFragment.reloadFolder(-1L, true);
                return;
            case 1:
                alertDialogFragment.dismissDialog();
                Context context3 = memoListFragment.attachedContext;
                FirebaseAnalytics firebaseAnalytics2 = context3 != null ? FirebaseAnalytics.getInstance(context3) : null;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.logEvent("user_action_click_chkallclear", null);
                }
                memoListFragment.reloadFolder(-1L, true);
                return;
            case 2:
                alertDialogFragment.dismissDialog();
                Context context4 = memoListFragment.attachedContext;
                // Passes the attached context as it is, including null.
                AppHelper.runInBackground(context4 != null ? context4 : null);
                memoListFragment.reloadFolder(-1L, false);
                return;
            case 3:
                // Unlike mode 4, this mode reloads before dismissing.
                memoListFragment.reloadFolder(-1L, false);
                alertDialogFragment.dismissDialog();
                return;
            case 4:
                alertDialogFragment.dismissDialog();
                memoListFragment.reloadFolder(-1L, false);
                return;
            case 5:
                alertDialogFragment.dismissDialog();
                memoListFragment.clearSearch();
                return;
            case 6:
                alertDialogFragment.dismissDialog();
                memoListFragment.reloadFolder(-1L, true);
                return;
            case 7:
                // Updates all selected items in one transaction, then finishes on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                Context context5 = memoListFragment.attachedContext;
                if (context5 != null) {
                    context = context5;
                }
                LocalDataStore localDataStore = new LocalDataStore(context);
                localDataStore.open(1);
                localDataStore.beginTransaction();
                try {
                    int size = memoListFragment.selectedItems.size();
                    while (i < size) {
                        long j = ((Record) memoListFragment.selectedItems.get(i)).id;
                        i++;
                        // i is incremented before the call, so positions are 1-based: the first
                        // selected record gets 1 and the third gets 3.
                        AppHelper.updateCartDatum(localDataStore, j, null, null, null, i);
                    }
                    // Reached only if every update returns without throwing. An exception skips
                    // this line and is dropped, and endTransaction runs in both cases.
                    localDataStore.setTransactionSuccessful();
                } catch (Exception unused) {
                } finally {
                    localDataStore.endTransaction();
                }
                localDataStore.close();
                // Posting through the main-looper Handler makes the dismiss and the search clear
                // run on the main thread, whichever thread ran this step.
                handler.post(new DeferredTask(alertDialogFragment, memoListFragment, 9));
                return;
            case 8:
                alertDialogFragment.dismissDialog();
                memoListFragment.reloadFolder(-1L, false);
                return;
            default:
                alertDialogFragment.dismissDialog();
                memoListFragment.clearSearch();
                return;
        }
    }
}
