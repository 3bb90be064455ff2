package app.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the "to the top" bubble over a list while it is scrolled away from its first row and
 * hides it at the top.
 */
public final class BubbleScrollListener implements AbsListView.OnScrollListener {
    public final AbsListView list;
    public final LinearLayout bubble;
    public final TextView text;

    public BubbleScrollListener(AbsListView list, LinearLayout bubble, TextView text) {
        this.list = list;
        this.bubble = bubble;
        this.text = text;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        bubble.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
