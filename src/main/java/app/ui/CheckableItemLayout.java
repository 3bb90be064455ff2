package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

/**
 * The wrapper of a checkable row in the reorder list: it passes the checked state to its row.
 */
public final class CheckableItemLayout extends GravityLayout implements Checkable {

    public CheckableItemLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        View child = getChildAt(0);
        return child instanceof Checkable && ((Checkable) child).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        View child = getChildAt(0);
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        View child = getChildAt(0);
        if (child instanceof Checkable) {
            ((Checkable) child).toggle();
        }
    }
}
