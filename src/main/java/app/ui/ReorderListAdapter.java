/*
 * Adapter placed between a CSVReorderListView and another ListAdapter. Every data and state query
 * is forwarded to the wrapped adapter, while getView wraps each row in a GravityLayout container
 * so the list view can set that container's gravity for its position. Change and invalidation
 * events of the wrapped adapter are relayed through a DataSetObserver, so views bound to this
 * adapter refresh when the wrapped data changes.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListAdapter;

import android.database.DataSetObserver;

import com.braleria.esmemo.CSVReorderListView;

public final class ReorderListAdapter extends BaseAdapter {
    public final CSVReorderListView listView;
    public final ListAdapter wrappedAdapter;

    public ReorderListAdapter(CSVReorderListView listView, ListAdapter wrappedAdapter) {
        this.listView = listView;
        this.wrappedAdapter = wrappedAdapter;
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public final int getCount() {
        return this.wrappedAdapter.getCount();
    }

    @Override
    public final Object getItem(int i) {
        return this.wrappedAdapter.getItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return this.wrappedAdapter.getItemId(i);
    }

    @Override
    public final int getItemViewType(int i) {
        return this.wrappedAdapter.getItemViewType(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Adapter listAdapter = this.wrappedAdapter;
        CSVReorderListView listView = this.listView;
        ViewGroup itemView;
        // A recycled container is reused: its first child is offered to the wrapped adapter as the
        // convert view, and only a different returned view replaces it at index 0.
        if (view != null && view instanceof GravityLayout) {
            itemView = (GravityLayout) view;
            View childAt = itemView.getChildAt(0);
            View child = listAdapter.getView(i, childAt, listView);
            if (child != childAt) {
                if (childAt != null) {
                    itemView.removeViewAt(0);
                }
                itemView.addView(child);
            }
        } else {
            View child = listAdapter.getView(i, null, listView);
            GravityLayout gravityLayout;
            // Checkable rows get a CheckableItemLayout, because AbsListView applies checked state
            // only to row views that implement Checkable, and the row view here is the container.
            if (child instanceof Checkable) {
                gravityLayout = new CheckableItemLayout(listView.getContext());
            } else {
                gravityLayout = new GravityLayout(listView.getContext());
            }
            // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
            gravityLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            gravityLayout.addView(child);
            itemView = gravityLayout;
        }
        // Header views come before adapter rows in the list, so the adapter index is shifted by
        // getHeaderViewsCount; for example, row 3 with one header is list position 4.
        listView.setViewGravity(itemView, listView.getHeaderViewsCount() + i, true);
        return itemView;
    }

    @Override
    public final int getViewTypeCount() {
        return this.wrappedAdapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return this.wrappedAdapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.wrappedAdapter.isEmpty();
    }

    @Override
    public final boolean isEnabled(int i) {
        return this.wrappedAdapter.isEnabled(i);
    }
}
