/*
 * A ViewPager whose touch paging is switched on and off by setScrollable. The scrollable field
 * starts false, so swipes do nothing until it is set.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class ScrollableView extends ViewPager {
    public boolean scrollable;

    public ScrollableView(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return this.scrollable && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Masking with 0xff gives the action, and 1 is ACTION_UP. performClick runs on every
        // release, even when paging is off.
        if ((motionEvent.getAction() & 0xff) == 1) {
            super.performClick();
        }
        return this.scrollable && super.onTouchEvent(motionEvent);
    }

    public final void setScrollable(boolean z) {
        this.scrollable = z;
    }
}
