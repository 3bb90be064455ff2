package app.ui

import kotlin.jvm.internal.Ref

/**
 * Posted with a delay after the check list changed: scrolls the list so that the row at
 * position.element is at the top. Nothing happens without a list view. Every kind does the same.
 */
class ScrollRestoreRunnable(
    @JvmField val fragment: MemoListFragment,
    @JvmField val position: Ref.IntRef,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        fragment.listView?.setSelectionFromTop(position.element, 0)
    }
}
