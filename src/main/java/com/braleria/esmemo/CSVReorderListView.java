package com.braleria.esmemo;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.ui.AutoScroller;
import app.ui.GravityLayout;
import app.ui.IntPairListener;
import app.ui.ReorderDragController;
import app.ui.ReorderListAdapter;
import scroll.RunnableScheduler;

/**
 * A ListView whose rows are reordered by dragging their handle. The drag itself is run by the
 * ReorderDragController set as float-view manager and touch listener; a drop reports the adapter
 * positions moved from and to through the drop listener, which moves the row in its adapter.
 * While a row is dragged near the top or bottom third of the list, the AutoScroller scrolls the
 * list, faster the nearer the finger is to the edge.
 */
public class CSVReorderListView extends ListView {
    public IntPairListener dropListener;
    public ReorderDragController floatViewManager;
    public boolean dragEnabled;
    /** The list position being dragged, or -1. */
    public int dragPosition = -1;

    /** The y of the last touch, in list coordinates. */
    public int touchY;
    /** The middle and half the height of the dragged row as it follows the finger. */
    public int floatViewMiddle;
    public int floatViewHalfHeight;
    /** How far below the dragged row's top the finger took it. */
    public int grabOffset;
    /**
     * A drag above upScrollStartY scrolls up and one below downScrollStartY scrolls down; the
     * speed grows over upScrollHeight / downScrollHeight up to maxScrollSpeed (pixels per ms) at
     * the edge. Set from the list's size.
     */
    public float upScrollStartY;
    public float downScrollStartY;
    public float upScrollHeight = 1f;
    public float downScrollHeight = 1f;
    public float maxScrollSpeed = 0.5f;
    public final RunnableScheduler scrollProfile = new RunnableScheduler(this);
    /** True while the AutoScroller lays the rows out again; layout requests are held back then. */
    public boolean inScrollLayout;
    public final AutoScroller autoScroller = new AutoScroller(this);

    public CSVReorderListView(Context context) {
        super(context);
    }

    public CSVReorderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSVReorderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDropListener(IntPairListener listener) {
        this.dropListener = listener;
    }

    public void setFloatViewManager(ReorderDragController manager) {
        this.floatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Each row of the adapter is wrapped so that the list can place it while dragging. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new ReorderListAdapter(this, adapter));
    }

    /**
     * Places a row view: rows sit at the top of their wrapper, and the row being dragged is
     * drawn with the drag background.
     */
    public void setViewGravity(ViewGroup itemView, int position, boolean invalidate) {
        if (itemView instanceof GravityLayout) {
            ((GravityLayout) itemView).setGravity(48);
        }
        if (position == dragPosition && floatViewManager != null) {
            itemView.setBackgroundColor(floatViewManager.background != 0 ? floatViewManager.background : floatViewManager.handleColor);
        } else {
            itemView.setBackground(null);
        }
        if (invalidate) {
            itemView.requestLayout();
        }
    }

    /** Starts dragging the row at list position; false when dragging is off or it is a header. */
    public boolean startDrag(int position) {
        if (!dragEnabled || position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        dragPosition = position;
        View row = getChildAt(position - getFirstVisiblePosition());
        floatViewHalfHeight = row == null ? 0 : row.getHeight() / 2;
        grabOffset = row == null ? 0 : touchY - row.getTop();
        floatViewMiddle = touchY - grabOffset + floatViewHalfHeight;
        invalidateViews();
        return true;
    }

    /**
     * While dragging is on, the list takes every touch from its rows, so that its touch listener
     * sees a drag that starts on a row's handle.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragEnabled || super.onInterceptTouchEvent(event);
    }

    /** Keeps the last touch; while a row is dragged, moves it with the finger and scrolls near the edges. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchY = (int) event.getY();
        boolean handled = super.dispatchTouchEvent(event);
        if (dragPosition >= 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            floatViewMiddle = touchY - grabOffset + floatViewHalfHeight;
            checkAutoScroll();
        }
        return handled;
    }

    /** Starts, turns or stops the AutoScroller for where the dragged row now is. */
    public void checkAutoScroll() {
        int top = Math.max(touchY, floatViewMiddle - floatViewHalfHeight);
        int bottom = Math.min(touchY, floatViewMiddle + floatViewHalfHeight);
        int direction = top < upScrollStartY ? 0 : bottom > downScrollStartY ? 1 : -1;
        if (direction < 0) {
            if (autoScroller.getScrolling()) {
                autoScroller.stop();
            }
        } else if (!autoScroller.getScrolling() || autoScroller.getDirection() != direction) {
            removeCallbacks(autoScroller);
            autoScroller.setDirection(direction);
            autoScroller.setPaused(false);
            autoScroller.setLastTime(SystemClock.uptimeMillis());
            autoScroller.setScrolling(true);
            post(autoScroller);
        }
    }

    /** The top and bottom thirds of the list are the scroll zones. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int top = getPaddingTop();
        float listHeight = h - top - getPaddingBottom();
        upScrollStartY = top + listHeight / 3f;
        downScrollStartY = top + listHeight * 2f / 3f;
        upScrollHeight = Math.max(1f, upScrollStartY - top);
        downScrollHeight = Math.max(1f, top + listHeight - downScrollStartY);
    }

    /** Public so that the AutoScroller can lay the rows out again after each step. */
    @Override
    public void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    public void requestLayout() {
        if (!inScrollLayout) {
            super.requestLayout();
        }
    }

    /**
     * After a scroll step: gives every visible row the look for its position again (the dragged
     * row keeps its drag background), invalidating the rows when asked.
     */
    public void adjustItems(View moveView, int movePosition, boolean invalidate) {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewGravity((ViewGroup) child, first + i, invalidate);
            }
        }
        if (moveView != null && invalidate) {
            moveView.invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        autoScroller.stop();
        super.onDetachedFromWindow();
    }

    /** Ends the drag over list position; a move to another row is reported to the drop listener. */
    public void stopDrag(int position) {
        int from = dragPosition;
        dragPosition = -1;
        autoScroller.stop();
        int last = getCount() - getFooterViewsCount() - 1;
        int to = Math.max(getHeaderViewsCount(), Math.min(position, last));
        if (from >= 0 && to != from && dropListener != null) {
            dropListener.onPairSelected(from - getHeaderViewsCount(), to - getHeaderViewsCount());
        }
        invalidateViews();
    }

    /** The handle view of the row at list position, or null. */
    public View findHandle(int position, int handleId) {
        View row = getChildAt(position - getFirstVisiblePosition());
        return row == null ? null : row.findViewById(handleId);
    }
}
