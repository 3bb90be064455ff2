/*
 * invoke turns the selected positions into ids on the calling thread. A worker thread then deletes
 * those ids in a single transaction, and the dialog, selection and folder cleanup is posted back
 * to the main thread.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.store.LocalDataStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of the site delete dialog: deletes the site logins at the given positions of rows, closes
 * the dialog and the selection mode, and reloads the folder.
 */
public final class DeleteConfirmListener implements Function1 {
    public final FolderFragment fragment;
    public final ArrayList positions;
    public final ArrayList rows;
    public final AlertDialogFragment dialog;
    public final int kind;

    public DeleteConfirmListener(FolderFragment fragment, ArrayList positions, ArrayList rows, AlertDialogFragment dialog, int kind) {
        this.fragment = fragment;
        this.positions = positions;
        this.rows = rows;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object clicked) {
        // The ids are collected before the worker starts, and out-of-range positions are skipped.
        // For example, positions [0, 4] over 3 rows delete only row 0's site.
        final ArrayList<Long> ids = new ArrayList<>();
        for (Object position : positions) {
            int index = ((Number) position).intValue();
            if (index >= 0 && index < rows.size()) {
                ids.add(((EntryData) rows.get(index)).id);
            }
        }
        final Context context = fragment.context;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataStore db = new LocalDataStore(context);
                db.open(1);
                db.beginTransaction();
                try {
                    for (Long id : ids) {
                        AppHelper.deleteSites(db, id, -1L);
                    }
                    // If any delete throws, this line is skipped, so the transaction is never
                    // marked successful.
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    db.endTransaction();
                }
                db.close();
                // This cleanup runs even after a failed delete. It is posted to the main looper
                // because views and fragments must be touched on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismissDialog();
                        if (fragment.selectionHolder != null) {
                            fragment.selectionHolder.finish();
                        }
                        fragment.reloadFolder(-1L, true);
                    }
                });
            }
        });
        thread.start();
        // invoke returns at once, and the dialog stays open until the posted cleanup dismisses it.
        return Unit.INSTANCE;
    }
}
