/*
 * Handles the confirm action of a dialog holding a text field. It hides the keyboard first. If the
 * trimmed input differs from the trimmed original query, it runs a `ListActionRunnable` on a new
 * thread and blocks until that finishes.
 */
package app.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.ArrayList

class SearchSubmitAction(
    @JvmField val searchField: EditText,
    @JvmField val holder: MemoListFragment,
    @JvmField val originalQuery: String,
    @JvmField val dialog: AlertDialogFragment,
    @JvmField val items: ArrayList<Any>,
    @JvmField val position: Int,
    @JvmField val callback: MemoStateHolder,
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        val d = o as AlertDialogFragment
        val query = searchField.text.toString().trim()
        val imm: InputMethodManager? = holder.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
        if (searchField != null && imm != null) {
            imm.hideSoftInputFromWindow(searchField.windowToken, 0)
        }
        // An unchanged query only dismisses the dialog, and no list action runs.
        if (originalQuery.trim() == query) {
            dialog.dismissDialog()
            return
        }
        val actionRunnable = ListActionRunnable(
            holder, items, position,
            callback, query, dialog
        )
        val t = Thread(actionRunnable)
        t.start()
        try {
            t.join()
        } catch (_: InterruptedException) {
        }
        return
    }
}
