/*
 * Applies a batch change to list items inside one LocalDataStore transaction on a background
 * thread, then posts a completion task to the main thread. Mode 0 deletes only the checked items
 * and reports through ActionRunnable whether any were deleted. Mode 1 passes "false" and -2 to
 * updateCartDatum for every item, and any other mode deletes every item; both finish with
 * DeferredTask. The secondary constructor fixes the mode at 1.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import app.store.LocalDataStore

class ItemBatchTask(
    private val holder: MemoListFragment,
    private val items: ArrayList<ListItem>,
    private val onDone: AlertDialogFragment,
    private val mode: Int
) : Runnable {
    constructor(
        owner: MemoListFragment,
        list: ArrayList<ListItem>,
        holder: MemoStateHolder,
        listener: AlertDialogFragment
    ) : this(owner, list, listener, 1)

    override fun run() {
        when (mode) {
            0 -> {
                val handler = Handler(Looper.getMainLooper())
                val db = LocalDataStore(holder.context)
                var changed = false
                db.open(1)
                db.beginTransaction()
                // If anything throws, setTransactionSuccessful is skipped, so the whole batch
                // rolls back; endTransaction in finally ends the transaction either way.
                try {
                    for (i in items.indices) {
                        if (items[i].checked) {
                            AppHelper.deleteCartItems(db, items[i].id, -1L)
                            changed = true
                        }
                    }
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                    // After a rollback nothing was committed, so changed is false even if some
                    // deletions ran before the exception.
                    changed = false
                } finally {
                    db.endTransaction()
                }
                db.close()
                // Posted only after close, so the main-thread completion runs once the database
                // has been released.
                handler.post(ActionRunnable(onDone, changed, holder, 0))
            }
            1 -> {
                val handler = Handler(Looper.getMainLooper())
                val db = LocalDataStore(holder.context)
                db.open(1)
                db.beginTransaction()
                try {
                    for (i in items.indices) {
                        AppHelper.updateCartDatum(db, items[i].id, null, "false", null, -2)
                    }
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    db.endTransaction()
                }
                db.close()
                handler.post(DeferredTask(onDone, holder, 0))
            }
            else -> {
                val handler = Handler(Looper.getMainLooper())
                val db = LocalDataStore(holder.context)
                db.open(1)
                db.beginTransaction()
                try {
                    for (i in items.indices) {
                        AppHelper.deleteCartItems(db, items[i].id, -1L)
                    }
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    db.endTransaction()
                }
                db.close()
                // Mode 1 and this branch post DeferredTask with different codes, 0 and 1, so the
                // completion can tell the update apart from the delete.
                handler.post(DeferredTask(onDone, holder, 1))
            }
        }
    }
}
