package app.ui

import android.content.Context
import android.content.Intent

/**
 * A screen start held back until the list's native ad cards are loaded (or failed): the
 * listener is told just before context starts intent.
 */
class PendingLaunch(
    @JvmField val context: Context,
    @JvmField val intent: Intent,
    @JvmField val listener: Listener
) {
    fun interface Listener {
        fun onLaunch()
    }
}
