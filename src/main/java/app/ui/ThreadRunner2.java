/*
 * Reads the order from the fragment's backupSource adapter on the calling thread. It then writes
 * that order on a worker thread in one transaction and posts the dismissal and reload back to the
 * main looper. The thread is not joined, so invoke returns at once and the dialog stays open until
 * the write ends.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.store.LocalDataStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of the check-list reorder dialog (kind 1): stores the order shown in the dialog as c_sort
 * (1-based) and turns the folder's automatic sort off (f_arrange "false/key/order"), so the list
 * keeps the hand-made order, then closes the dialog and reloads the list.
 */
public final class ThreadRunner2 implements Function1 {
    public final MemoListFragment fragment;
    public final MemoStateHolder holder;
    public final AlertDialogFragment dialog;
    public final int kind;

    public ThreadRunner2(MemoListFragment fragment, MemoStateHolder holder, AlertDialogFragment dialog, int kind) {
        this.fragment = fragment;
        this.holder = holder;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object clicked) {
        // Ids are copied before the thread starts, so the worker uses the order shown at the
        // click. A null adapter gives an empty list, and then only the folder's arrange setting is
        // written.
        ArrayAdapter adapter = fragment.backupSource;
        final ArrayList<Long> ids = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ids.add(((Record) adapter.getItem(i)).id);
            }
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataStore db = new LocalDataStore(fragment.attachedContext);
                db.open(1);
                db.beginTransaction();
                try {
                    // The arrange string keeps the holder's numRep and repRound and sets only the
                    // first part to false; for example, numRep 2 and repRound 1 give "false/2/1".
                    AppHelper.updateFolder(db, holder.timestamp, null, null, -1, -1, null, "false/" + holder.numRep + "/" + holder.repRound);
                    for (int i = 0; i < ids.size(); i++) {
                        // Position i becomes sort value i + 1, so the first row gets 1.
                        AppHelper.updateCartDatum(db, ids.get(i), null, null, null, i + 1);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    // setTransactionSuccessful is reached only when every update succeeded; after
                    // an exception the dialog still closes and the list reloads.
                    db.endTransaction();
                }
                db.close();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismissDialog();
                        fragment.reloadFolder(-1L, false);
                    }
                });
            }
        });
        thread.start();
        return Unit.INSTANCE;
    }
}
