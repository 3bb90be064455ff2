/*
 * Writes a RepeatRule's changes for a MemoListFragment through a LocalDataStore inside one
 * transaction, then posts a DeferredTask carrying the dialog and fragment to the main looper. Mode
 * 0 writes an empty string into one folder field. Any other mode writes a "false/numRep/repRound"
 * string instead and renumbers the fragment's extraItems. Exceptions inside the transaction are
 * swallowed, so the DeferredTask is posted whether or not the write succeeded.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import app.store.LocalDataStore;

public final class DatabaseTask implements Runnable {
    public final int mode;

    public DatabaseTask(MemoListFragment memoListFrag, RepeatRule repeatRule, AlertDialogFragment alertDialogFrag, int i) {
        this.mode = i;
        this.holder = memoListFrag;
        this.request = repeatRule;
        this.listener = alertDialogFrag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                RepeatRule request = this.request;
                // The handler is bound to the main looper, so the follow-up runs on the UI thread
                // whichever thread runs this task.
                Handler handler = new Handler(Looper.getMainLooper());

                MemoListFragment holder = this.holder;
                LocalDataStore folderHelper = new LocalDataStore(holder.attachedContext);
                folderHelper.open(1);

                folderHelper.beginTransaction();
                try {
                    AppHelper.updateFolder(folderHelper, request.timestamp, null, "", -1, -1, null, null);
                    // This is reached only if updateFolder did not throw; otherwise the
                    // transaction ends without being marked successful.
                    folderHelper.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    folderHelper.endTransaction();
                }
                // The store is closed only after endTransaction has run in the finally block.
                folderHelper.close();

                // DeferredTask mode 2 signals the plain folder update.
                handler.post(new DeferredTask(this.listener, holder, 2));
                break;
            default:
                request = this.request;
                handler = new Handler(Looper.getMainLooper());

                holder = this.holder;
                folderHelper = new LocalDataStore(holder.attachedContext);
                folderHelper.open(1);

                folderHelper.beginTransaction();
                try {
                    StringBuilder sb = new StringBuilder();
                    // For example, numRep 3 and repRound 1 give "false/3/1".
                    sb.append(false).append('/').append(request.numRep).append('/').append(request.repRound);
                    AppHelper.updateFolder(folderHelper, request.timestamp, null, null, -1, -1, null, sb.toString());
                    int len = holder.extraItems.size();
                    for (int i = 0; i < len; i++)
                        AppHelper.updateCartDatum(folderHelper, ((Record) holder.extraItems.get(i)).id, null, null, null, i + 1);
                    folderHelper.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    folderHelper.endTransaction();
                }
                folderHelper.close();

                // DeferredTask mode 8 is posted even when the transaction failed.
                handler.post(new DeferredTask(this.listener, holder, 8));
                break;
        }
    }

    public final RepeatRule request;
    public final AlertDialogFragment listener;
    public final MemoListFragment holder;
}
