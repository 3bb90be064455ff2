/*
 * Runnable that empties a shared list and then tells its adapter the data changed, so a list view
 * bound to that adapter redraws with no rows; every callbackKind value leads to the same
 * clear-then-notify sequence.
 */
package app.ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ClearAndNotifyTask implements Runnable {
    public final int callbackKind;
    public final ArrayList items;
    public final BaseAdapter adapter;

    public ClearAndNotifyTask(ArrayList items, BaseAdapter adapter, int callbackKind) {
        this.callbackKind = callbackKind;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.callbackKind) {
            case 0:
                // Clearing comes before notifyDataSetChanged, so the adapter already reports the
                // empty list when the view asks for its rows.
                this.items.clear();
                this.adapter.notifyDataSetChanged();
                return;
            default:
                this.items.clear();
                this.adapter.notifyDataSetChanged();
                return;
        }
    }
}
