/*
 * Imports pasted text as new list entries on a background thread, then posts a refresh to the main
 * thread. The text is split on the chosen separator, and each piece is trimmed. Blank pieces and
 * titles already in the existing list are skipped, and the rest are inserted in one database
 * transaction until the count reaches 1000. The limit flag and the holder are then handed to
 * RefreshRunnable.
 */
package app.ui

import app.store.LocalDataStore
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class TextImportTask(
    @JvmField val appContext: MemoListFragment,
    @JvmField val separator: Char,
    @JvmField val text: String,
    @JvmField val existing: ArrayList<ListItem>,
    @JvmField val target: MemoStateHolder,
    @JvmField val listener: AlertDialogFragment
) : Runnable {
    override fun run() {
        val holder = target
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        val owner = appContext
        val db = LocalDataStore(owner.attachedContext)
        db.open(1)
        val code = separator.code;
        // only these separators are accepted, anything else splits on new lines
        val delim = when (code) {
            // These codes are newline, space, comma, period, slash and vertical bar; for example a
            // tab (code 9) falls back to splitting on new lines.
            10, 32, 44, 46, 47, 124 -> code.toChar()
            else -> '\n'
        }
        val parts = AppUtils.split(text, delim, 500, false)
        val items = existing
        var size = items.size
        val limitReached = Ref.BooleanRef()
        val prefs = owner.prefs
        val posValue = if (prefs != null) try { prefs.getString("chl_adpos","2") ?: "2" } catch (e: Exception) { "2" } else "2"
        // New items go first only when chl_adpos parses to 1; any other value, a missing
        // preferences object or a parse failure means false.
        val addFirst = (try { posValue.toInt() } catch (e: Exception) { 2 }) == 1
        db.beginTransaction()
        try {
            for (p in parts) {
                val blank = p.trim().isEmpty()
                var exists = false
                if (!blank) {
                    // Duplicates are checked only against the list passed in. Items inserted
                    // during this run are not added to it, so a line repeated within the pasted
                    // text is inserted each time.
                    val count = items.size
                    for (i in 0 until count) {
                        if (items[i].title == p.trim()) {
                            exists = true
                        }
                    }
                }
                if (!exists && !blank) {
                    // size starts at the existing count and rises with each insert. With 998
                    // existing items, two new titles are inserted, and the third sets the flag and
                    // stops the loop.
                    if (size >= 1000) {
                        limitReached.element = true
                        break
                    } else {
                        AppHelper.insertCartItem(
                            db,
                            p.trim(),
                            false,
                            "",
                            holder.timestamp,
                            addFirst
                        )
                        size++
                    }
                }
            }
            // If any insert throws, the exception is swallowed and the transaction is never marked
            // successful, but the finally block still ends it.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
        } finally {
            db.endTransaction()
        }
        db.close()
        // The refresh is posted whether the import succeeded, failed or inserted nothing;
        // limitReached tells it whether the 1000 cap cut the import short.
        handler.post(RefreshRunnable(listener, owner, limitReached, holder, 0))
    }
}
