/*
 * Copies each selected key that is not already in the list into the local store as one batch, then
 * posts a RefreshRunnable to the main looper. Inserts stop at a 1000-entry cap, which counts
 * existing and new entries together. A shared flag records whether the cap was hit.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import app.store.LocalDataStore
import kotlin.jvm.internal.Ref

internal class EntryBatchTask(
    val entries: ArrayList<ListItem>,
    val settings: MemoListFragment,
    val count: Int,
    val enabled: BooleanArray,
    val keys: Array<String>,
    val options: MemoStateHolder,
    val labels: Array<String>,
    val callback: AlertDialogFragment
) : Runnable {

    override fun run() {
        val selected = enabled
        val titles = labels
        val items = entries
        // Starts from the current list size, so the cap counts entries already in the list as well
        // as those added here.
        var insertedCount = items.size
        val handler = Handler(Looper.getMainLooper())
        val limitReached = Ref.BooleanRef()
        val fragment = settings
        val prefs = fragment.prefs
        // Falls back to 2 when prefs is null, the key is unset or the stored value is not a
        // number; only a value of 1 puts new entries at the top.
        val position = try {
            val value = prefs?.getString("chl_adpos", "2")
            value?.toInt() ?: 2
        } catch (e: Exception) {
            2
        }
        val insertAtTop = position == 1
        val appContext = fragment.context
        val db = LocalDataStore(appContext)
        db.open(1)
        db.beginTransaction()
        try {
            outer@ for (index in 0..<count) {
                if (!selected[index]) continue
                // skip entries that are already in the list
                var duplicate = false
                // A selected key is skipped when any item passed in already has that title; keys
                // inserted in this loop are not added to items.
                for (existing in items) {
                    if (existing.title == keys[index]) {
                        duplicate = true
                        break
                    }
                }
                if (duplicate) continue
                // at most 1000 entries are kept
                if (insertedCount < 1000) {
                    AppHelper.insertCartItem(db, keys[index], false, titles[index], options.timestamp, insertAtTop)
                    insertedCount++
                } else {
                    limitReached.element = true
                    break@outer
                }
            }
            // Reached only when the loop finishes without an exception; endTransaction in finally
            // runs in either case before the store is closed.
            db.setTransactionSuccessful()
        } catch (_: Exception) {
        } finally {
            db.endTransaction()
        }
        db.close()
        // The Ref itself is handed over, so the refresh step reads the flag value that the loop
        // set.
        handler.post(RefreshRunnable(callback, fragment, limitReached, options, 1))
    }
}
