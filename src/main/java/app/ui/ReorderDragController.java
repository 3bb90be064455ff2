/*
 * Turns raw touches on the list into at most one drag at a time. A down on a row's handle starts
 * the drag, moves are consumed while it lasts, and up or cancel ends it with a drop position. The
 * dragging flag is the only state carried between events: it is set from startDrag's result and
 * cleared before stopDrag.
 */
package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.braleria.esmemo.CSVReorderListView;

/**
 * Drives a drag in a CSVReorderListView: a touch that starts on a row's handle (handleId) picks
 * the row up, the finger moves it, and lifting it drops the row at the position under the finger.
 * handleColor / background colour the row while it is dragged.
 */
public final class ReorderDragController implements View.OnTouchListener {
    public final CSVReorderListView listView;
    public final int handleId;
    public int handleColor;
    public int background;
    /**
     * True from a successful startDrag until the next up or cancel. While it is false, every event
     * returns false so the list handles the touch normally.
     */
    private boolean dragging;

    public ReorderDragController(CSVReorderListView listView, int handleId) {
        this.listView = listView;
        this.handleId = handleId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int position = listView.pointToPosition(x, y);
                if (position == AdapterView.INVALID_POSITION) {
                    return false;
                }
                View handle = listView.findHandle(position, handleId);
                // Touches outside any row or off the handle are left to the list, so plain taps
                // and scrolls still work.
                if (handle == null || !hits(handle, x, y)) {
                    return false;
                }
                dragging = listView.startDrag(position);
                return dragging;
            }
            case MotionEvent.ACTION_MOVE:
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return false;
                }
                dragging = false;
                int position = listView.pointToPosition(x, y);
                if (position == AdapterView.INVALID_POSITION) {
                    // A finger lifted above the list drops the row at the first position; anywhere
                    // else outside the rows it drops at the last. For example, with 5 rows and y
                    // past the bottom, position becomes 4.
                    position = y < 0 ? 0 : listView.getCount() - 1;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // A cancel ignores the finger and drops the row at the list's dragPosition.
                    position = listView.dragPosition;
                }
                listView.stopDrag(position);
                return true;
            }
            default:
                return dragging;
        }
    }

    /**
     * The handle's rect is moved into list coordinates so it can be compared with the event's x
     * and y, which are relative to the list.
     */
    private boolean hits(View handle, int x, int y) {
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        listView.offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }
}
