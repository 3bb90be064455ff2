package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A tap on the scroll bubble takes the list back to its first row and hides the bubble.
 */
public final class BubbleClickListener implements View.OnClickListener {
    public final LinearLayout bubble;
    public final AbsListView list;
    public final Context context;
    public final int kind;

    public BubbleClickListener(LinearLayout bubble, AbsListView list, Context context, int kind) {
        this.bubble = bubble;
        this.list = list;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        list.setSelection(0);
        bubble.setVisibility(View.INVISIBLE);
    }
}
