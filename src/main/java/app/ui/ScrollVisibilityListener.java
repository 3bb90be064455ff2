/*
 * Shows or hides a footer layout as a list scrolls. It reads the watched list's own adapter and
 * children rather than the scroll callback's arguments, and ignores changes in scroll state.
 */
package app.ui;

import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    public final TextView indicator;

    public final AbsListView listView;

    public final LinearLayout footer;

    public ScrollVisibilityListener(AbsListView absListView, LinearLayout linearLayout, TextView textView) {
        this.listView = absListView;
        this.footer = linearLayout;
        this.indicator = textView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.listView.getAdapter() == null) {
            return;
        }
        // An empty adapter shows the footer (0 is View.VISIBLE) without checking any child views.
        if (this.listView.getAdapter().getCount() == 0) {
            this.footer.setVisibility(0);
            return;
        }
        if (this.listView.getChildAt(this.listView.getChildCount() - 1) == null) {
            return;
        }
        // The footer shows only when the last item is fully in view with room for the indicator
        this.footer.setVisibility(this.listView.getLastVisiblePosition() == this.listView.getAdapter().getCount() + (-1) && this.listView.getChildAt(this.listView.getChildCount() - 1).getBottom() <= this.indicator.getHeight() + (this.listView.getHeight() - this.listView.getPaddingBottom()) ? 0 : 4);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
