package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.store.LocalDataStore;
import app.ui.AppHelper;
import app.ui.ListItem;
import app.ui.MemoListFragment;
import app.ui.MemoStateHolder;

/**
 * A tap on a check-list row: ticks the item when it is not ticked and unticks it when it is
 * (c_status "true" / "false"), then reloads the list on the main thread, kept at that item.
 */
public final class ItemClickTask implements Runnable {
    public final int position;
    public final ArrayList items;
    public final MemoStateHolder holder;
    public final MemoListFragment fragment;

    public ItemClickTask(int position, ArrayList items, MemoStateHolder holder, MemoListFragment fragment) {
        this.position = position;
        this.items = items;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof ListItem)) {
            return;
        }
        ListItem item = (ListItem) items.get(position);
        if (item.id <= 0L) {
            return;
        }
        LocalDataStore db = new LocalDataStore(fragment.attachedContext);
        db.open(1);
        // -2 leaves c_sort as it is.
        AppHelper.updateCartDatum(db, item.id, null, item.checked ? "false" : "true", null, -2);
        db.close();
        final long itemId = item.id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.reloadFolder(itemId, true);
            }
        });
    }
}
