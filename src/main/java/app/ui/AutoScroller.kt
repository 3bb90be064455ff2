/*
 * Scrolls the reorder list while a dragged item is held near its top or bottom edge, by posting
 * itself to the list view again after each step. Each run turns how far the floating view reaches
 * into the scroll zone into a speed in pixels per millisecond. It multiplies that speed by the
 * time since the previous step, clamps the distance to one list height, and repositions the anchor
 * row with `setSelectionFromTop`. A `direction` of 0 scrolls up, and any other value scrolls down.
 * `stop()` cancels pending steps, and `paused == true` ends the loop at its next run.
 */
package app.ui

import android.os.SystemClock
import com.braleria.esmemo.CSVReorderListView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import scroll.RunnableScheduler

class AutoScroller(val listView: CSVReorderListView) : Runnable {
    var paused: Boolean? = null
    var scrolling = false
    /**
     * `lastTime` is updated only at the end of a step, so the first step measures from whatever
     * value it holds; the clamp to `listHeight` caps that first jump.
     */
    var lastTime: Long = 0
    var currentTime: Long = 0
    var scrollDistance = 0
    var speed = 0f
    var direction = -1
    fun stop() {
        listView.removeCallbacks(this)
        scrolling = false
    }

    override fun run() {
        if (paused == true) {
            scrolling = false
            return
        }
        val position = listView.firstVisiblePosition
        val lastpos = listView.lastVisiblePosition
        val numItems = listView.count
        val paddingTop = listView.paddingTop
        val listHeight = listView.height - paddingTop - listView.paddingBottom
        // These are the float view's edges, each pulled toward the touch point: the lower edge is
        // the smaller of the two values, the upper edge the larger.
        val listBottom = min(listView.touchY, listView.floatViewMiddle + listView.floatViewHalfHeight)
        val listTop = max(listView.touchY, listView.floatViewMiddle - listView.floatViewHalfHeight)
        if (direction == 0) {
            // scrolling up (to reveal items hidden above)
            val view = listView.getChildAt(0) ?: run {
                scrolling = false
                return
            }
            if (position == 0 && view.top == paddingTop) {
                scrolling = false
                return
            }
            // Speed grows linearly as `listTop` rises above `upScrollStartY`. For example, a start
            // of 200, a top of 150, a height of 100 and a maximum of 0.5 give 0.25 px/ms.
            speed =
                ((listView.upScrollStartY - listTop) / listView.upScrollHeight *
                        ((listView.scrollProfile as RunnableScheduler).owner as CSVReorderListView).maxScrollSpeed)
        } else {
            // scrolling down (to reveal items hidden below)
            val view = listView.getChildAt(lastpos - position) ?: run {
                scrolling = false
                return
            }
            // Stops once the last item is visible and its bottom sits inside the padded area.
            if (lastpos == numItems - 1 && view.bottom <= listHeight + paddingTop) {
                scrolling = false
                return
            }
            // Speed is negated so that downward scrolling yields a negative distance.
            speed =
                -((listBottom - listView.downScrollStartY) / listView.downScrollHeight *
                        ((listView.scrollProfile as RunnableScheduler).owner as CSVReorderListView).maxScrollSpeed)
        }
        currentTime = SystemClock.uptimeMillis()
        // For example, a speed of -0.3 over 20 ms rounds to -6 px.
        scrollDistance = (speed * (currentTime - lastTime)).roundToInt()
        var move = 0
        // A negative distance anchors on the last visible row and a positive one on the first, and
        // either is limited to one list height per step.
        if (scrollDistance < 0) {
            move = lastpos
            scrollDistance = maxOf(-listHeight, scrollDistance)
        } else {
            move = position
            scrollDistance = minOf(listHeight, scrollDistance)
        }
        val moveView = listView.getChildAt(move - position)
        val top = moveView.top + scrollDistance
        // Prevents the first row from being pulled down below the top padding.
        val newTop = if (move == 0 && top > paddingTop) {
            paddingTop
        } else {
            top
        }
        // `inScrollLayout` is true only during this forced relayout and is reset before
        // `adjustItems` runs.
        listView.inScrollLayout = true
        listView.setSelectionFromTop(move, newTop - paddingTop)
        listView.layoutChildren()
        listView.invalidate()
        listView.inScrollLayout = false
        listView.adjustItems(moveView, move, false)
        lastTime = currentTime
        // Schedule the next scroll step
        listView.post(this)
    }
}
