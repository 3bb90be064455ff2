package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.store.LocalDataStore;

/**
 * Saves one edit of a check-list item on a worker thread, then closes the dialog and reloads
 * the list on the main thread. The first constructor saves the item's memo (c_memo), the second
 * its name (c_name); the other field is written again unchanged.
 */
public final class ListActionRunnable implements Runnable {
    public final MemoListFragment fragment;
    public final ArrayList items;
    public final int position;
    public final MemoStateHolder holder;
    public final String text;
    public final AlertDialogFragment dialog;
    public final boolean rename;

    public ListActionRunnable(MemoListFragment fragment, ArrayList items, int position, MemoStateHolder holder, String text, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
        this.holder = holder;
        this.text = text;
        this.dialog = dialog;
        this.rename = false;
    }

    public ListActionRunnable(ArrayList items, String text, MemoListFragment fragment, int position, MemoStateHolder holder, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
        this.holder = holder;
        this.text = text;
        this.dialog = dialog;
        this.rename = true;
    }

    @Override
    public void run() {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ListItem item = (ListItem) items.get(position);
        LocalDataStore db = new LocalDataStore(fragment.attachedContext);
        db.open(1);
        if (rename) {
            AppHelper.updateCartDatum(db, item.id, text, null, item.memo == null ? "" : item.memo, -2);
        } else {
            AppHelper.updateCartDatum(db, item.id, item.title, null, text, -2);
        }
        db.close();
        final long itemId = item.id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                fragment.reloadFolder(itemId, false);
            }
        });
    }
}
