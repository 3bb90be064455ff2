/*
 * Routes a View click to one behavior, chosen by the actionId fixed at construction. target and
 * payload are untyped, and each branch casts them to the types it needs, so an id paired with the
 * wrong objects fails with a ClassCastException when clicked. Branches 2 and 7 to 10 follow one
 * pattern: a non-zero result from a_2.f on some text clears it or the page's search, and otherwise
 * a TaskRunnable with id 0 is posted to the main looper after 150 ms. Branch 3 and the default
 * branch reach fragments through ActivityESMemo, SearchStore and the shared AppState.
 */
package app.tasks

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import com.google.android.material.snackbar.Snackbar
import com.inmobi.media.N7
import com.inmobi.media.m7
import ui.CheckState
import app.ui.AppState
import app.ui.BirthdayFragment
import app.ui.EventData
import app.ui.FolderListFragment
import app.ui.TaskRunnable
import ui.InputHelper
import app.ui.FolderFragment
import app.ui.TextMemoFolderFragment
import app.ui.MemoDrawerFragment
import ui.OptionAdapter
import ui.OptionItem
import app.ui.MemoListHolder
import app.ui.SelectionState
import ui.SearchBar
import ui.SearchStore
import ui.SectionItem
import ui.ToggleState

/**
 * One instance serves exactly one behavior. Only ids 0, 1 (payload) and 2 (payload) cast to
 * nullable types and so accept null; every other branch needs both objects non-null.
 */
class ClickDispatcher(val actionId: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> N7.a(target as N7?, payload as m7?, v)
            1 -> {
                // The Snackbar action listener (a hidden member of the served Snackbar): its
                // public part runs the action and dismisses the bar.
                (payload as View.OnClickListener?)?.onClick(v)
                (target as Snackbar).dismiss()
            }
            2 -> {
                val editText = target as EditText
                val s = editText.text.toString()
                if (s != null && com.google.android.gms.internal.ads.a_2.f(s) != 0) {
                    editText.setText("")
                } else {
                    // onClick runs on the main thread, so the 150 ms delayed post makes this
                    // runnable run only after the current click handling returns, with the field
                    // as it is then, not at click time.
                    val focusTask = TaskRunnable(0, payload as Context?, editText)
                    Handler(Looper.getMainLooper()).postDelayed({ focusTask.run() }, 150L)
                }
            }
            3 -> {
                val bar = target as SearchBar
                val editText = bar.editText
                val context = bar.context
                // The inputs are hidden, the results cleared, and the store marked pending with an
                // empty input, all before the host task below is started.
                InputHelper.hideInputs(context, editText)
                bar.results.clear()
                val state = SearchStore.current()
                state.pending = true
                // empty is what a section's savedQuery becomes when the clicked item asks for its
                // query to be cleared.
                val empty = ""
                state.input = ""
                val hostTask = androidx.activity.l(bar.host, 18)
                // Runs the task at once when already on the main looper and posts it there
                // otherwise, so it always runs on the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) hostTask.run()
                else Handler(Looper.getMainLooper()).post { hostTask.run() }
                InputHelper.hideInputs(context, editText)
                val item = payload as SectionItem
                // The state is read again after the reset above: input was emptied, but query was
                // left as it was, so the query copied below is still the user's.
                val currentState = SearchStore.current()
                val section = item.section
                val clearQuery = item.clearQuery
                // Only sections 1 to 5 save a query, and any other value skips saving but still
                // reaches the drawer. For example, section 3 with clearQuery false copies the
                // current query into the third section; with clearQuery true it stores an empty
                // string.
                when (section) {
                    1 -> SearchStore.firstSection().savedQuery = if (!clearQuery) currentState.query else empty
                    2 -> SearchStore.secondSection().savedQuery = if (!clearQuery) currentState.query else empty
                    3 -> SearchStore.thirdSection().savedQuery = if (!clearQuery) currentState.query else empty
                    4 -> SearchStore.fourthSection().savedQuery = if (!clearQuery) currentState.query else empty
                    5 -> SearchStore.fifthSection().savedQuery = if (!clearQuery) currentState.query else empty
                }
                // The cast requires the bar's context to be an ActivityESMemo; any other context
                // throws here.
                val fragment = (context as ActivityESMemo).supportFragmentManager.findFragmentByTag("MenuFragment")
                // If no fragment has this tag, or it is not the drawer fragment, the refresh is
                // skipped.
                val menu = fragment as? MemoDrawerFragment
                menu?.openFolder(item.menuId, true)
            }
            4 -> {
                val toggle = target as ToggleState
                // The icon follows the old value. A toggle that was unchecked becomes checked and
                // shows ic_switch_on, and a checked one shows ic_switch_off.
                val checked = toggle.checked
                toggle.checked = !checked
                val icon = if (!checked) R.drawable.ic_switch_on else R.drawable.ic_switch_off
                (payload as ImageView).setImageResource(icon)
            }
            5 -> {
                val option = target as OptionItem
                val adapter = payload as OptionAdapter
                val type = option.type
                val selection = adapter.selection
                val value = option.value
                // Type 2 writes the option value to selection.b and type 3 to selection.c. Any
                // other type writes nothing, but the adapter held in selection.f is still
                // refreshed.
                if (type == 2) {
                    selection.b = value
                } else if (type == 3) {
                    selection.c = value
                }
                (selection.f as OptionAdapter).notifyDataSetChanged()
            }
            6 -> {
                val check = target as CheckState
                // When available is 0, the click changes neither the state nor the icon.
                if (check.available != 0) {
                    // Any state other than 1 becomes 1 (0 or 2 both turn to 1), while 1 turns to
                    // 0.
                    val newState = if (check.state == 1) 0 else 1
                    check.state = newState
                    val icon = if (newState == 1) R.drawable.ic_switch_on else R.drawable.ic_switch_off
                    (payload as ImageView).setImageResource(icon)
                }
            }
            7 -> {
                // Branches 7 to 9 differ only in the page type and its field name, and branch 10
                // reads suffix from a SelectionState instead. A null suffix skips the a_2.f check
                // and goes straight to the delayed task.
                val query = (target as MemoListHolder).suffix
                val page = payload as FolderListFragment
                if (query != null && com.google.android.gms.internal.ads.a_2.f(query) != 0) {
                    page.clearSearch()
                } else {
                    val focusTask = TaskRunnable(0, page.context, page.searchInput)
                    Handler(Looper.getMainLooper()).postDelayed({ focusTask.run() }, 150L)
                }
            }
            8 -> {
                val query = (target as MemoListHolder).suffix
                val page = payload as BirthdayFragment
                if (query != null && com.google.android.gms.internal.ads.a_2.f(query) != 0) {
                    page.clearSearch()
                } else {
                    val focusTask = TaskRunnable(0, page.context, page.searchInput)
                    Handler(Looper.getMainLooper()).postDelayed({ focusTask.run() }, 150L)
                }
            }
            9 -> {
                val query = (target as MemoListHolder).suffix
                val page = payload as FolderFragment
                if (query != null && com.google.android.gms.internal.ads.a_2.f(query) != 0) {
                    page.clearSearch()
                } else {
                    val focusTask = TaskRunnable(0, page.context, page.searchField)
                    Handler(Looper.getMainLooper()).postDelayed({ focusTask.run() }, 150L)
                }
            }
            10 -> {
                val query = (target as SelectionState).suffix
                val page = payload as TextMemoFolderFragment
                if (query != null && com.google.android.gms.internal.ads.a_2.f(query) != 0) {
                    page.clearSearch()
                } else {
                    val focusTask = TaskRunnable(0, page.context, page.searchField)
                    Handler(Looper.getMainLooper()).postDelayed({ focusTask.run() }, 150L)
                }
            }
            else -> {
                val page = target as TextMemoFolderFragment
                // The page's refreshing flag decides whether this click selects or opens.
                val selectionMode = page.refreshing
                val row = payload as EventData
                // In selection mode a click toggles the row, updates any open action mode, then
                // refreshes the list with -1L, -1, 0; outside it, the click opens the memo in the editor.
                if (selectionMode) {
                    row.allDay = !row.allDay
                    val actionMode = page.actionMode
                    if (actionMode != null) {
                        actionMode.invalidate()
                    }
                    page.scrollToItem(-1L, -1, 0)
                } else {
                    // The editor opens the memo at its position in the shown list.
                    val position = (AppState.selectionState().selected as ArrayList<*>).indexOf(row)
                    if (position >= 0) page.openEditor(position)
                }
            }
        }
    }
}
