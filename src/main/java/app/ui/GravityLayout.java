/*
 * A container that measures and places only its first child, stretched to its own width and pinned
 * to its top or bottom edge by the gravity field. When the parent leaves the height unspecified,
 * the height comes from the layout params or else from the child, so the container can wrap its
 * content inside a list.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class GravityLayout extends ViewGroup {
    public int gravity;

    public GravityLayout(Context context) {
        super(context);
        this.gravity = 48;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, given as list-view layout
        // params.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    }

    public final int getGravity() {
        return this.gravity;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        // 48 is Gravity.TOP: pin the child to the top, otherwise to the bottom.
        if (this.gravity == 48) {
            childAt.layout(0, 0, getMeasuredWidth(), childAt.getMeasuredHeight());
        } else {
            // Bottom placement example: in a 300 px tall layout with a 120 px child, the child
            // spans 180 to 300.
            childAt.layout(0, getMeasuredHeight() - childAt.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i2);
        int size2 = View.MeasureSpec.getSize(i);
        int mode = View.MeasureSpec.getMode(i2);
        View childAt = getChildAt(0);
        if (childAt == null) {
            // With no child, the width is 0 and the height is taken from the spec.
            setMeasuredDimension(0, size);
            return;
        }
        if (childAt.isLayoutRequested()) {
            // The child is measured with an unspecified height so it reports its natural height,
            // but only when it has requested a new layout.
            measureChild(childAt, i, View.MeasureSpec.makeMeasureSpec(0, 0));
        }
        // Mode 0 is UNSPECIFIED. A positive layout-params height such as 300 wins; otherwise, as
        // with wrap content (-2), the child's measured height is used.
        if (mode == 0) {
            int i3 = getLayoutParams().height;
            if (i3 <= 0) {
                i3 = childAt.getMeasuredHeight();
            }
            size = i3;
        }
        setMeasuredDimension(size2, size);
    }

    public final void setGravity(int i) {
        this.gravity = i;
    }
}
