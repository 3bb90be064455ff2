/*
 * Runs one database job on a worker thread and then posts a follow-up runnable to the main looper
 * so the owning fragment can react. The constructors fill the shared fields `action`, `context`,
 * `obj1`–`obj3` and `position`, and `run()` switches on `action` to decide how those untyped
 * fields are cast and used. Branches 1, 2, 6 and the default move selected rows into the folder
 * `accountIds[position]` and then store the folder's new member count. Branches 3 to 5 insert,
 * delete or update cart rows for a `MemoListFragment`. Each branch opens its own `LocalDataStore`,
 * writes inside a transaction, then closes the store before posting.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.l
import androidx.fragment.app.Fragment
import app.store.LocalDataStore
import app.ui.AppHelper
import app.ui.AlertDialogFragment
import app.ui.ActionRunnable
import app.ui.ActivityRefreshTask
import app.ui.BackgroundTask
import app.ui.BirthdayFragment
import app.ui.DeferredTask
import app.ui.EntryData
import app.ui.EventData
import app.ui.FolderFragment
import app.ui.FolderListFragment
import app.ui.ListItem
import app.ui.MemoListFragment
import app.ui.MemoListHolder
import app.ui.MemoRecord
import app.ui.MemoStateHolder
import app.ui.ProtectSpec
import app.ui.RecordItem
import app.ui.TextMemoFolderFragment
import com.inmobi.media.A7
import com.inmobi.media.r7
import kotlin.jvm.internal.Ref
import video.cache.VideoCacheStore

/**
 * Background task that runs one of several actions, chosen by [action]; most of them are database updates
 * whose result is posted back to the main thread.
 */
class DatabaseTask : Runnable {

    /**
     * Selects the branch in `run()`: 0 to 6 have their own branches, and any other value falls
     * through to the default text-memo branch.
     */
    @JvmField val action: Int
    /**
     * Holds the owner object that `run()` casts to a fragment type matching `action`; the meaning
     * of `obj1`–`obj3` and `position` also depends on the branch, so the constructor used must
     * agree with the action value.
     */
    @JvmField val context: Any?
    @JvmField val obj1: Any?
    @JvmField val obj2: Any?
    @JvmField val obj3: Any?
    @JvmField val position: Int

    // Constructors for the different operations
    constructor(position: Int, action: Int, fragment: Fragment, selected: ArrayList<*>, ids: ArrayList<*>, accountIds: ArrayList<*>) {
        // Fields are stored exactly as given, so the caller must pass lists whose element types
        // match what the branch for `action` casts them to.
        this.action = action
        context = fragment
        obj1 = selected
        obj2 = ids
        obj3 = accountIds
        this.position = position
    }

    /**
     * Always produces action 2, so `owner` must be a `BirthdayFragment` and `ids` must hold
     * `MemoRecord` items; `listHolder` is not stored.
     */
    constructor(position: Int, selected: ArrayList<*>, ids: ArrayList<*>, accountIds: ArrayList<*>, listHolder: MemoListHolder, owner: BirthdayFragment) {
        action = 2
        context = owner
        obj1 = selected
        obj2 = ids
        obj3 = accountIds
        this.position = position
    }

    /**
     * General form used when no typed constructor fits, for example action 4, where `first` must
     * be a `BooleanArray`, `second` an `Array<Long>`, `third` an `AlertDialogFragment`, and
     * `position` is the number of entries to scan.
     */
    constructor(owner: Any?, position: Int, first: Any?, second: Any?, third: Any?, action: Int) {
        this.action = action
        context = owner
        this.position = position
        obj1 = first
        obj2 = second
        obj3 = third
    }

    /**
     * Builds action 5: `obj1` is the item list indexed by `position`, and the two dialogs end up
     * as `obj2` and `obj3` for the posted `BackgroundTask`; `records` is not stored.
     */
    constructor(owner: MemoListFragment, selected: ArrayList<*>, position: Int, records: MemoStateHolder, plan: AlertDialogFragment, cart: AlertDialogFragment) {
        action = 5
        context = owner
        obj1 = selected
        this.position = position
        obj2 = plan
        obj3 = cart
    }

    /**
     * Builds action 3: `obj1` is the holder whose timestamp picks the folder, `obj2` the candidate
     * list indexed by `position`, `obj3` the dialog handed to `ActionRunnable`.
     */
    constructor(cart: MemoListFragment, owner: MemoStateHolder, selected: ArrayList<*>, position: Int, progress: AlertDialogFragment) {
        action = 3
        context = cart
        obj1 = owner
        obj2 = selected
        this.position = position
        obj3 = progress
    }

    override fun run() {
        when (action) {
            // Only forwards the fields, cast to the types `A7.a` takes, with no database work or
            // main-thread post.
            0 -> {
                A7.a(context as A7, position, obj1 as ViewGroup, obj2 as ViewGroup, obj3 as r7)
            }

            // Moves each selected `RecordItem` into folder `accountIds[position]`; for example
            // `selected = [0, 2]` updates `payload[0]` and `payload[2]`.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val selected = obj1 as ArrayList<Int>
                @Suppress("UNCHECKED_CAST")
                val payload = obj2 as ArrayList<RecordItem>
                @Suppress("UNCHECKED_CAST")
                val accountIds = obj3 as ArrayList<Long>

                // The handler is bound to the main looper, so the runnable posted at the end runs
                // on the UI thread rather than this worker thread.
                val mainHandler = Handler(Looper.getMainLooper())
                val fragment = context as FolderListFragment
                val appContext = fragment.context
                val cache = LocalDataStore(appContext)

                // The store is opened before the transaction and closed only after the folder
                // count is written, so every read and write in this branch shares one open handle.
                cache.open(1)

                cache.beginTransaction()
                try {
                    // Each entry of `selected` is an index into `payload`, not a row id; an index
                    // out of range throws inside the try and skips `setTransactionSuccessful`.
                    for (i in 0 until selected.size) {
                        val target = payload[selected[i]]
                        AppHelper.updateAccount(cache, target.timestamp, null, null, null, null, null, 1000, accountIds[position])
                    }
                    // Reached only when every update in the loop returned normally; an exception
                    // jumps to the empty catch, and `endTransaction` still runs in finally.
                    cache.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    cache.endTransaction()
                }

                // The count is taken after the transaction ends, so it includes the rows just
                // moved, and it is passed to `updateFolder` as that folder's stored member count.
                val cursor = cache.getAccountsInFolder(accountIds[position])
                AppHelper.updateFolder(cache, accountIds[position], null, null, -1, cursor.count, null, null)
                cursor.close()

                cache.close()

                // Posted even when the transaction failed, so the fragment is notified in both
                // cases.
                mainHandler.post(l(fragment, 21))
            }

            // Same flow as branch 1, but for `MemoRecord` items, keyed by `modifiedTime`, and
            // counted with `getBirthdaysInFolder`.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val selected = obj1 as ArrayList<Int>
                @Suppress("UNCHECKED_CAST")
                val payload = obj2 as ArrayList<MemoRecord>
                @Suppress("UNCHECKED_CAST")
                val accountIds = obj3 as ArrayList<Long>

                val mainHandler = Handler(Looper.getMainLooper())
                val fragment = context as BirthdayFragment
                val appContext = fragment.context
                val cache = LocalDataStore(appContext)

                cache.open(1)

                cache.beginTransaction()
                try {
                    for (i in 0 until selected.size) {
                        val target = payload[selected[i]]
                        AppHelper.updateBirthday(cache, target.modifiedTime, null, -1, -1, -1, null, -2, null, 1000, accountIds[position])
                    }
                    cache.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    cache.endTransaction()
                }

                val cursor = cache.getBirthdaysInFolder(accountIds[position])
                AppHelper.updateFolder(cache, accountIds[position], null, null, -1, cursor.count, null, null)
                cursor.close()

                cache.close()

                mainHandler.post(l(fragment, 22))
            }

            // Adds `targets[position]` as a cart item in the holder's folder unless an existing
            // "short" item already has the same transformed title.
            3 -> {
                val mainHandler = Handler(Looper.getMainLooper())
                val fragment = context as MemoListFragment
                val appContext = fragment.context
                val cache = LocalDataStore(appContext)

                cache.open(1)

                val backupItem = obj1 as MemoStateHolder
                // Despite its name, this is the cursor of cart rows in the folder identified by
                // `backupItem.timestamp`, and it is read row by row below.
                val accountIds = cache.getCartsInFolder(backupItem.timestamp)

                // Kept in a `Ref` so the same object can be handed to `ActionRunnable`, which
                // reads the result on the main thread.
                val exists = Ref.BooleanRef()

                // Read the ad position preference; it is stored as a string.
                var adPos = 2
                try {
                    val prefs = fragment.prefs
                    // A null preference store or missing key yields "2", and a non-numeric string
                    // leaves `adPos` at 2.
                    adPos = Integer.parseInt(prefs?.getString("chl_adpos", "2") ?: "2")
                } catch (e: Exception) {
                }
                // Only the stored value 1 sets the flag passed to `insertCartItem`; any other
                // value, including a parse failure, passes false.
                val bookmark = adPos == 1

                val remoteList = ArrayList<ListItem>()
                // A column missing from the cursor gives 0L or an empty string instead of
                // throwing, and only rows whose status is exactly "short" are kept.
                for (i in 0 until accountIds.count) {
                    var pos = accountIds.getColumnIndex("c_id")
                    val id = if (pos < 0) 0L else accountIds.getLong(pos)
                    pos = accountIds.getColumnIndex("c_name")
                    val title = if (pos < 0) "" else accountIds.getString(pos)
                    pos = accountIds.getColumnIndex("c_status")
                    val status = if (pos < 0) "" else accountIds.getString(pos)
                    pos = accountIds.getColumnIndex("c_protect")
                    val protect = if (pos < 0) "" else accountIds.getString(pos)

                    if (status == "short") {
                        remoteList.add(ListItem(id, title, protect, false, "", -1))
                    }

                    accountIds.moveToNext()
                }
                accountIds.close()

                // Transform the stored values through each item's protect spec
                var item: ListItem
                // A new `ProtectSpec` is built per item from its `siteId`, and its `transformText`
                // turns the stored `account` and `birthday` into the `title` and `memo` used for
                // comparison.
                for (i in 0 until remoteList.size) {
                    item = remoteList[i]
                    val decoder = ProtectSpec(VideoCacheStore(3), item.siteId, false)
                    item.title = decoder.transformText(item.account)
                    item.memo = decoder.transformText(item.birthday)
                }

                @Suppress("UNCHECKED_CAST")
                val targets = obj2 as ArrayList<ListItem>
                // The match uses the transformed titles, so if the existing titles are ["Milk",
                // "Eggs"] and the candidate title is "Eggs", the insert is skipped.
                for (i in 0 until remoteList.size) {
                    if (remoteList[i].title == targets[position].title) {
                        exists.element = true
                        break
                    }
                }

                if (!exists.element) {
                    cache.beginTransaction()
                    try {
                        val target = targets[position]
                        // Writes the candidate's title and memo into the holder's folder; the
                        // second argument is always true here.
                        AppHelper.insertCartItem(cache, target.title, true, target.memo, backupItem.timestamp, bookmark)
                        cache.setTransactionSuccessful()
                    } catch (e: Exception) {
                    } finally {
                        cache.endTransaction()
                    }
                }

                cache.close()

                // `ActionRunnable` receives `exists`, so it can tell whether the insert was
                // skipped as a duplicate.
                mainHandler.post(ActionRunnable(obj3 as AlertDialogFragment, exists, fragment, 1))
            }

            // Deletes cart items for each checked folder; with `position = 3` and `checked =
            // [true, false, true]`, only `accountIds[0]` and `accountIds[2]` are passed to
            // `deleteCartItems`.
            4 -> {
                val checked = obj1 as BooleanArray
                @Suppress("UNCHECKED_CAST")
                val accountIds = obj2 as Array<Long>

                val mainHandler = Handler(Looper.getMainLooper())
                val fragment = context as MemoListFragment
                val cache = LocalDataStore(fragment.context)

                cache.open(1)

                cache.beginTransaction()
                try {
                    // `position` acts as a count here, so both arrays must have at least that many
                    // entries.
                    for (i in 0 until position) {
                        if (checked[i]) {
                            AppHelper.deleteCartItems(cache, accountIds[i], -1L)
                        }
                    }
                    cache.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    cache.endTransaction()
                }

                cache.close()

                // The dialog and fragment are handed to `DeferredTask` after the store is closed,
                // whether or not the deletes committed.
                mainHandler.post(DeferredTask(obj3 as AlertDialogFragment, fragment, 5))
            }

            // Rewrites the cart row of `items[position]` using its current id and title, within a
            // single-statement transaction.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val items = obj1 as ArrayList<ListItem>

                val mainHandler = Handler(Looper.getMainLooper())
                val fragment = context as MemoListFragment
                val cache = LocalDataStore(fragment.context)

                cache.open(1)

                cache.beginTransaction()
                try {
                    AppHelper.updateCartDatum(cache, items[position].id, items[position].title, null, "", -2)
                    cache.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    cache.endTransaction()
                }

                cache.close()

                // Both dialogs stored by the action-5 constructor are passed on to
                // `BackgroundTask` for the main thread.
                mainHandler.post(BackgroundTask(obj2 as AlertDialogFragment, obj3 as AlertDialogFragment, fragment, 3))
            }

            // Same flow as branch 1, for `EntryData` items keyed by `id` and counted with
            // `getSiteIdsInFolder`.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val selected = obj1 as ArrayList<Int>
                @Suppress("UNCHECKED_CAST")
                val payload = obj2 as ArrayList<EntryData>
                @Suppress("UNCHECKED_CAST")
                val accountIds = obj3 as ArrayList<Long>

                val mainHandler = Handler(Looper.getMainLooper())
                val fragment = context as FolderFragment
                val cache = LocalDataStore(fragment.context)

                cache.open(1)

                cache.beginTransaction()
                try {
                    for (i in 0 until selected.size) {
                        val target = payload[selected[i]]
                        AppHelper.updateSite(cache, target.id, null, null, null, null, 1000, accountIds[position])
                    }
                    cache.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    cache.endTransaction()
                }

                val cursor = cache.getSiteIdsInFolder(accountIds[position])
                AppHelper.updateFolder(cache, accountIds[position], null, null, -1, cursor.count, null, null)
                cursor.close()

                cache.close()

                // The code passed to `l` is what differs between the notifications for branches 1,
                // 2 and 6.
                mainHandler.post(l(fragment, 23))
            }

            else -> {
                // Same flow as branch 1, for `EventData` items keyed by `rowId` in a
                // `TextMemoFolderFragment`, counted with `getTextMemosInFolder`.
                @Suppress("UNCHECKED_CAST")
                val selected = obj1 as ArrayList<Int>
                @Suppress("UNCHECKED_CAST")
                val payload = obj2 as ArrayList<EventData>
                @Suppress("UNCHECKED_CAST")
                val accountIds = obj3 as ArrayList<Long>

                val mainHandler = Handler(Looper.getMainLooper())
                val fragment = context as TextMemoFolderFragment
                val cache = LocalDataStore(fragment.context)

                cache.open(1)

                cache.beginTransaction()
                try {
                    for (i in 0 until selected.size) {
                        val target = payload[selected[i]]
                        AppHelper.updateMemo(cache, target.rowId, null, null, -1L, -1L, -1L, 0, accountIds[position])
                    }
                    cache.setTransactionSuccessful()
                } catch (e: Exception) {
                } finally {
                    cache.endTransaction()
                }

                val cursor = cache.getTextMemosInFolder(accountIds[position])
                AppHelper.updateFolder(cache, accountIds[position], null, null, -1, cursor.count, null, null)
                cursor.close()

                cache.close()

                // Unlike the other folder-move branches, this one notifies through
                // `ActivityRefreshTask` instead of `l`.
                mainHandler.post(ActivityRefreshTask(fragment, 1))
            }
        }
    }
}
