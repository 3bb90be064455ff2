/*
 * Runs on a `Timer` thread whenever the search field's trimmed text differs from the last recorded
 * query. When the check on the new query returns non-zero, it stamps the search time and runs the
 * search. Otherwise it clears the keyword, the cursor text, each folder entry's found and marked
 * flags and the result count, and then runs a clear-and-notify task. Work that touches views is
 * run inline on the main thread or posted there.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.widget.TextView
import java.util.TimerTask

class SearchTask(val text: Editable,
                 val state: MenuChangeState,
                 val view: TextView,
                 val listener: SearchListener,
                 val context: Context) :
    TimerTask() {
    override fun run() {

        // Unchanged trimmed text leaves everything untouched, so repeated timer firings for the
        // same input do no work.
        if (state.query !=
            text.toString().trim().toString()) {

            state.query = text.toString().trim().toString()
            if (com.google.android.gms.internal.ads.a_2.f(state.query) != 0) {
                state.searchTime = System.currentTimeMillis()
                AppUtils.runSearch(context, view, listener, state.query)

            } else {

                var sysState = AppState.getSettingsStore()
                // `ensureLists` runs if either list is missing; if `folderEntries` is still null
                // afterwards, the `!!` below throws.
                if (sysState.folderEntries == null) sysState.ensureLists()
                var fol = sysState.folderEntries
                if (sysState.filteredEntries == null) sysState.ensureLists()
                var adp = sysState.filteredEntries
                var appState = AppState.getSettingsStore()
                appState.needsRefresh = true
                appState.keyword = ""

                val clearCursor = Runnable { AppUtils.setCursor(view,
                    "") }
                // A `TimerTask` normally runs on the timer's own thread, so this usually takes the
                // posting path.
                if (Looper.myLooper() == Looper.getMainLooper())
                    clearCursor.run()
                else
                    Handler(Looper.getMainLooper()).post(MainThreadRunnable(clearCursor, 0))

                sysState.let {
                    it.query = ""
                    it.resultCount = 0
                    for (i in 0 until fol!!.size) {
                        (fol[i] as FolderEntry).isFound = false
                        (fol[i] as FolderEntry).isMarked = false
                    }
                    // Clearing the filtered list and notifying the listener goes through
                    // `ClearAndNotifyTask`, which runs on the main thread, after every flag is
                    // reset.
                    var h2 = ClearAndNotifyTask(adp, listener, 0)
                    if (Looper.myLooper() == Looper.getMainLooper())
                        h2.run()
                    else
                        Handler(Looper.getMainLooper())
                            .post(MainThreadRunnable(h2, 0))

                }
            }
        }
    }
}
