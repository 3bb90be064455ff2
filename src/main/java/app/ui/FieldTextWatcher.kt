/*
 * Reacts to edits of a search field. It stores the trimmed text and, when the text changed,
 * refilters the host fragment's list and resets its scroll position. The mode value picks which
 * fragment type and which AppState holder are used. Each branch casts host to its own fragment
 * type, so host and mode must be paired correctly when the watcher is built. After every edit, the
 * host's clear button icon is set again from state.suffix.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.braleria.esmemo.R

internal class FieldTextWatcher(
    val host: Fragment,
    val state: RepeatRule,
    val mode: Int
) : TextWatcher {

    // Nothing to do before the text changes.
    override fun beforeTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    // Nothing to do while the text changes.
    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    private fun noopChangeA(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun noopChangeB(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun noopChangeC(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun noopChangeD(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun noopChangeE(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun noopChangeF(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun noopChangeG(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun noopChangeH(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) {
        // Modes 0, 1 and 2 are matched exactly; any other value falls through to the text memo
        // folder branch.
        when (mode) {
            0 -> {
                val normalized = editable.toString().trim()
                val fragment = host as FolderListFragment
                // Refilters and scrolls only when the stored text actually changed, and passes -1L
                // as the target for the scroll.
                if (AppState.listCache.switchSource(normalized)) {
                    fragment.filterItems(false)
                    fragment.scrollToItem(-1L)
                }
                fragment.clearButton?.setImageResource(clearButtonIcon(state.suffix))
            }

            1 -> {
                // Strips leading and trailing characters whose code is at or below the space,
                // control characters included, instead of using the whitespace-based trim of the
                // other branches.
                val normalized = editable.toString().trim { it <= ' ' }
                val fragment = host as BirthdayFragment
                if (AppState.itemCache.switchSource(normalized)) {
                    fragment.applyFilter()
                    fragment.scrollToRecord(-1L)
                }
                fragment.clearButton?.setImageResource(clearButtonIcon(state.suffix))
            }

            2 -> {
                val normalized = editable.toString().trim()
                val fragment = host as FolderFragment
                if (AppState.taskQueue.switchSource(normalized)) {
                    fragment.filterItems(false)
                    fragment.scrollToItem(-1L)
                }
                fragment.clearButton?.setImageResource(clearButtonIcon(state.suffix))
            }

            else -> {
                val normalized = editable.toString().trim()
                val fragment = host as TextMemoFolderFragment
                if (AppState.folderTree.switchSource(normalized)) {
                    fragment.refreshFilteredItems(false)
                    // This fragment's scroll call takes two extra arguments, passed here as -1 and
                    // 0.
                    fragment.scrollToItem(-1L, -1, 0)
                }
                fragment.clearButton?.setImageResource(clearButtonIcon(state.suffix))
            }
        }
    }

    // Stores the new search text and tells whether it differs from the previous one.
    private fun RepeatRule.switchSource(value: String): Boolean {
        // Example: with suffix "ab", value "ab" returns false and leaves it unchanged, while value
        // "abc" replaces it and returns true.
        val previous = suffix
        suffix = value
        return previous != value
    }

    // Picks the clear-button icon from the current search text.
    private fun clearButtonIcon(query: String?): Int =
        if (query != null && com.google.android.gms.internal.ads.a_2.f(query) != 0) R.drawable.ic_clear_off else R.drawable.ic_clear_on
}
