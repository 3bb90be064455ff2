/*
 * Groups several small jobs for memo and folder screens into one Runnable. The kind number picks a
 * branch, and each branch casts target, payload and extra to its own types. Loader branches 3, 4
 * and 9 collect folder ids from the f_id column, then post a new DispatchTask of kind 2, 5 or 8 to
 * the main looper. That task builds an item action menu and offers its folder-move entry only when
 * the id list is non-empty. Write branches (1, 6, 10 and the default) change the local store,
 * close it and post a dialog callback to the main thread. Branch 0 saves or defers a request
 * depending on network state, and branch 7 reacts to a finished move selection.
 */
package app.dispatch2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.logging.LoggerException
import app.logstore.LoggerImpl
import app.requests.SaveRequest
import app.store.LocalDataStore
import app.tasks.CompositeCallback
import app.ui.AlertDialogFragment
import app.ui.AppHelper
import app.ui.BirthdayFragment
import app.ui.DeferredTask
import app.ui.EntryData
import app.ui.EventData
import app.ui.FolderCreatedCallback
import app.ui.FolderFragment
import app.ui.FolderItem
import app.ui.FolderListFragment
import app.ui.ItemActionHandler2
import app.ui.ItemType
import app.ui.ListItem
import app.ui.MemoListFragment
import app.ui.MemoListHolder
import app.ui.MemoRecord
import app.ui.RecordItem
import app.ui.ReminderTask
import app.ui.ScrollRestoreRunnable
import app.ui.SelectionState
import app.ui.TextMemoFolderFragment
import app.ui.ThreadRunner
import com.braleria.esmemo.ActivityFolderEdit
import com.braleria.esmemo.R
import com.google.android.gms.internal.ads.a_2
import java.util.Objects
import kotlin.jvm.internal.Ref

/**
 * Runs the job selected by [kind]; jobs that touch the database post their follow-up
 * to the main thread.
 */
class DispatchTask : Runnable {
    /**
     * Branch selector read by run. Values 0 through 11 have their own branch, and any other value
     * falls to the default branch, which updates the memo at position.
     */
    @JvmField
    val kind: Int

    /**
     * These holders have no fixed type. Each branch casts target, payload and extra to what it
     * needs, so pairing a kind with the wrong objects fails with ClassCastException only when run
     * executes.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val position: Int

    /**
     * Fragment form, with extra before position, the reverse of the next constructor. The two are
     * told apart by whether the third argument is an Int, which is how the posts in branches 3 and
     * 9 resolve to this one.
     */
    constructor(fragment: Fragment?, payload: Any?, extra: Any?, position: Int, kind: Int) {
        this.kind = kind
        this.target = fragment
        this.payload = payload
        this.extra = extra
        this.position = position
    }

    /**
     * General form for any target, with position third. Nothing checks the kind, so the caller
     * must match it to the objects that run will cast.
     */
    constructor(target: Any?, payload: Any?, position: Int, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.position = position
        this.extra = extra
    }

    /**
     * Fixes kind to 10. Position picks the folder mode written by branch 10, the SelectionState
     * supplies the folder timestamp, and the dialog is handed to the follow-up.
     */
    constructor(fragment: TextMemoFolderFragment?, position: Int, folderInfo: SelectionState?, dialog: AlertDialogFragment?) {
        this.kind = 10
        this.target = fragment
        this.position = position
        this.payload = folderInfo
        this.extra = dialog
    }

    /**
     * Executes only the branch for kind. Branches that open LocalDataStore do blocking store work
     * on the calling thread. The menu branches call dialog APIs and are reached through the
     * main-looper posts of branches 3, 4 and 9.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0: target is the FolderSaveTask, payload the request, extra a completion
                // callback, and position the attempt count carried into retries.
                val request = payload as SaveRequest
                val callback = extra as Runnable
                val task = target as FolderSaveTask
                val logger = task.logger
                var attempt = position
                try {
                    val stats = task.stats
                    // A null stats throws NullPointerException here. The LoggerException handler
                    // does not catch it, but the finally block still runs the callback.
                    Objects.requireNonNull(stats)
                    val compositeCallback = CompositeCallback(stats, 5)
                    (logger as LoggerImpl).schedule(compositeCallback)
                    // Only a connected active network saves at once. With no active network, or a
                    // disconnected one, the request is wrapped in a RetryTask with the same
                    // attempt number and handed to the logger's scheduler.
                    val activeNetworkInfo = (task.ctx.getSystemService("connectivity") as ConnectivityManager)
                        .activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        task.performSave(request, attempt)
                    } else {
                        val retryTask = RetryTask(task, request, attempt)
                        (logger as LoggerImpl).schedule(retryTask)
                    }
                } catch (loggerException: LoggerException) {
                    // A LoggerException from scheduling or saving stores the request through
                    // config with the attempt raised by one, e.g. attempt 2 is saved as 3, with
                    // false as the last flag.
                    val config = task.config
                    attempt++
                    config.save(request, attempt, false)
                } finally {
                    // Runs whatever the try block did, so the caller hears that this attempt ended
                    // even when an exception escapes.
                    callback.run()
                }
            }
            1 -> {
                // Kind 1 writes a folder name from ActivityFolderEdit. Position -1 means a new
                // folder; any other value indexes the activity's folder list.
                val handler = Handler(Looper.getMainLooper())
                val edit = target as ActivityFolderEdit
                val localDataStore = LocalDataStore(edit)
                localDataStore.open(1)
                val name = payload as String?
                val isEmpty = name == null || a_2.f(name) == 0
                val index = position
                val folderId: Long
                if (!isEmpty) {
                    if (index == -1) {
                        // Only this insert path yields a real id. Updates and empty names report
                        // -1, so the callback receives a real id only for a newly created folder.
                        folderId = AppHelper.insertFolder(localDataStore, name, "0", 0)
                    } else {
                        // The folder id is read from the activity's list at index, so index must
                        // lie inside that list or the lookup throws.
                        AppHelper.updateFolder(localDataStore, (edit.folderItems()[index] as FolderItem).id, name, null, -1, -1, null, null)
                        folderId = -1L
                    }
                } else {
                    folderId = -1L
                }
                // Closed before the post, so this connection is released before the main-thread
                // callback runs.
                localDataStore.close()
                // The dialog, index, activity and resulting id travel together to the main thread.
                val folderCreatedCallback = FolderCreatedCallback(extra as AlertDialogFragment?, index, edit, folderId, 0)
                handler.post(folderCreatedCallback)
            }
            2 -> {
                // Kind 2 runs on the main thread after branch 3. Payload is the id list branch 3
                // built, and extra is the record list whose entry at position titles the dialog.
                val folderListFragment = target as FolderListFragment
                val itemMenu = AppHelper.createThemeOptions(folderListFragment.context!!)
                val itemType = ItemType.ITEM
                itemMenu.addEntry("EDIT", itemType, R.drawable.ic_menu_edit, R.string.menu_edit)
                itemMenu.addEntry("DELETE", itemType, R.drawable.ic_menu_delete, R.string.menu_delete)
                itemMenu.addEntry("REORDER", itemType, R.drawable.ic_menu_reorder, R.string.reorder_label)
                // The move entry is offered only when the id list is non-empty, i.e. when branch 3
                // kept at least one folder id.
                if ((payload as ArrayList<*>).size > 0) {
                    itemMenu.addEntry("CHANGEFOLDER", itemType, R.drawable.ic_menu_folder, R.string.menu_move_folder)
                }
                itemMenu.addEntry("SELECT", itemType, R.drawable.ic_icon_select, R.string.premium_dialog_choose)
                val alertDialogFragment = AppHelper.createDarkTheme(folderListFragment.context!!)
                alertDialogFragment.setTitle(((extra as ArrayList<*>)[position] as RecordItem).name)
                alertDialogFragment.setNegativeButton(android.R.string.cancel, null)
                // Entries appear in the order added. The handler gets the fragment and position,
                // so a tapped entry acts on the same row the dialog is titled from.
                itemMenu.attach(alertDialogFragment, ItemActionHandler2(folderListFragment, position, 1))
            }
            3 -> {
                // Kind 3 gathers candidate folder ids for a FolderListFragment row, then hands
                // them to kind 2.
                val handler = Handler(Looper.getMainLooper())
                val folderListFragment = target as FolderListFragment
                val localDataStore = LocalDataStore(folderListFragment.context)
                localDataStore.open(0)
                // Folder rows of kind 1 are scanned. The loop runs exactly count times, each pass
                // reading f_id as text and then advancing the cursor.
                val cursor = localDataStore.getFoldersByKind(1L)
                val arrayList = ArrayList<Long>()
                arrayList.clear()
                val count = cursor.count
                for (i in 0 until count) {
                    val columnIndex = cursor.getColumnIndex("f_id")
                    // A missing f_id column yields the empty string, which parseLong rejects, so
                    // that row contributes 0.
                    val string = if (columnIndex < 0) "" else cursor.getString(columnIndex)
                    var folderId = 0L
                    try {
                        folderId = java.lang.Long.parseLong(string)
                    } catch (exception: Exception) {
                        // a missing or non-numeric id counts as 0
                    }
                    // Ids of 0, and the id equal to the holder's timestamp, are dropped. E.g.
                    // parsed ids 0, 7 and 9 with timestamp 9 leave [7].
                    if (folderId != 0L && folderId != (payload as MemoListHolder).timestamp) {
                        arrayList.add(folderId)
                    }
                    cursor.moveToNext()
                }
                cursor.close()
                localDataStore.close()
                // The filtered ids and the unchanged record list go to a kind 2 task for the same
                // fragment and position. It is posted to the main looper because it builds a
                // dialog.
                val dispatchTask = DispatchTask(folderListFragment, arrayList, extra as ArrayList<*>?, position, 2)
                handler.post(dispatchTask)
            }
            4 -> {
                val handler = Handler(Looper.getMainLooper())
                // Same scan as branch 3, but over folder kind 3 and the BirthdayFragment's host
                // context, and it hands off to kind 5.
                val birthdayFragment = target as BirthdayFragment
                val localDataStore = LocalDataStore(birthdayFragment.hostContext)
                localDataStore.open(0)
                val cursor = localDataStore.getFoldersByKind(3L)
                val arrayList = ArrayList<Long>()
                arrayList.clear()
                val count = cursor.count
                for (i in 0 until count) {
                    val columnIndex = cursor.getColumnIndex("f_id")
                    val string = if (columnIndex < 0) "" else cursor.getString(columnIndex)
                    var folderId = 0L
                    try {
                        folderId = java.lang.Long.parseLong(string)
                    } catch (exception: Exception) {
                        // a missing or non-numeric id counts as 0
                    }
                    if (folderId != 0L && folderId != (payload as MemoListHolder).timestamp) {
                        arrayList.add(folderId)
                    }
                    cursor.moveToNext()
                }
                cursor.close()
                localDataStore.close()
                // Posts the kind 5 menu builder with the filtered ids as its payload.
                handler.post(DispatchTask(birthdayFragment, arrayList, extra as ArrayList<*>?, position, 5))
            }
            5 -> {
                // Menu for BirthdayFragment rows. Unlike kinds 2 and 8 it has no REORDER entry,
                // and it takes its title from the MemoRecord at position.
                val birthdayFragment = target as BirthdayFragment
                val itemMenu = AppHelper.createThemeOptions(birthdayFragment.hostContext!!)
                val itemType = ItemType.ITEM
                itemMenu.addEntry("EDIT", itemType, R.drawable.ic_menu_edit, R.string.menu_edit)
                itemMenu.addEntry("DELETE", itemType, R.drawable.ic_menu_delete, R.string.menu_delete)
                if ((payload as ArrayList<*>).size > 0) {
                    itemMenu.addEntry("CHANGEFOLDER", itemType, R.drawable.ic_menu_folder, R.string.menu_move_folder)
                }
                itemMenu.addEntry("SELECT", itemType, R.drawable.ic_icon_select, R.string.premium_dialog_choose)
                val alertDialogFragment = AppHelper.createDarkTheme(birthdayFragment.hostContext!!)
                alertDialogFragment.setTitle(((extra as ArrayList<*>)[position] as MemoRecord).title)
                alertDialogFragment.setNegativeButton(android.R.string.cancel, null)
                itemMenu.attach(alertDialogFragment, ItemActionHandler2(birthdayFragment, position, 2))
            }
            6 -> {
                // Kind 6 deletes the ListItem at position in the payload list, then posts a
                // DeferredTask carrying the dialog from extra.
                val list = payload as ArrayList<*>
                val handler = Handler(Looper.getMainLooper())
                val memoListFragment = target as MemoListFragment
                val localDataStore = LocalDataStore(memoListFragment.attachedContext)
                localDataStore.open(1)
                // Only setTransactionSuccessful marks the work to keep. endTransaction runs in
                // finally whether or not the delete threw.
                localDataStore.beginTransaction()
                try {
                    AppHelper.deleteCartItems(localDataStore, (list[position] as ListItem).id, -1L)
                    localDataStore.setTransactionSuccessful()
                } catch (exception: Exception) {
                    // failures are ignored; the transaction is simply not marked successful
                } finally {
                    localDataStore.endTransaction()
                }
                // The store is closed and the follow-up posted even when the delete failed.
                localDataStore.close()
                handler.post(DeferredTask(extra as AlertDialogFragment?, memoListFragment, 6))
            }
            // Kind 7 dismisses the dialog held in target first. Payload holds the chosen index,
            // extra the MemoListFragment, and position is the value the choice is compared with.
            7 -> {
                (target as AlertDialogFragment).dismissDialog()
                val selection = payload as Ref.IntRef
                val selected = selection.element
                val memoListFragment = extra as MemoListFragment
                // A choice of -1 reloads folder -1. A choice equal to position does nothing
                // further.
                if (selected == -1) {
                    memoListFragment.reloadFolder(-1L, true)
                } else if (selected != position) {
                    val context: Context? = memoListFragment.attachedContext
                    var message = ""
                    if (context != null) {
                        message = context.getString(R.string.msg_item_moved)
                    }
                    if (context != null && message.length != 0) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Toasts are throttled through the shared AppHelper.lastFetchTime. With a
                        // last time of 10000 ms, a call at 11500 shows nothing, while one at 12001
                        // shows the toast and stores 12001.
                        if (AppHelper.lastFetchTime + 2000L < currentTimeMillis) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            AppHelper.lastFetchTime = currentTimeMillis
                        }
                    }
                    // The scroll restore is posted 100 ms later on the main looper, even when the
                    // toast was suppressed or no context was attached.
                    Handler(Looper.getMainLooper()).postDelayed(ScrollRestoreRunnable(memoListFragment, selection, 2), 100L)
                }
            }
            8 -> {
                // Menu for FolderFragment rows, posted by branch 9. It adds a CONNECT entry and
                // takes its title from the EntryData at position.
                val folderFragment = target as FolderFragment
                val itemMenu = AppHelper.createThemeOptions(folderFragment.context!!)
                val itemType = ItemType.ITEM
                itemMenu.addEntry("EDIT", itemType, R.drawable.ic_menu_edit, R.string.menu_edit)
                itemMenu.addEntry("DELETE", itemType, R.drawable.ic_menu_delete, R.string.menu_delete)
                itemMenu.addEntry("CONNECT", itemType, R.drawable.ic_menu_connect, R.string.menu_open_site)
                itemMenu.addEntry("REORDER", itemType, R.drawable.ic_menu_reorder, R.string.reorder_label)
                if ((payload as ArrayList<*>).size > 0) {
                    itemMenu.addEntry("CHANGEFOLDER", itemType, R.drawable.ic_menu_folder, R.string.menu_move_folder)
                }
                itemMenu.addEntry("SELECT", itemType, R.drawable.ic_icon_select, R.string.premium_dialog_choose)
                val alertDialogFragment = AppHelper.createDarkTheme(folderFragment.context!!)
                alertDialogFragment.setTitle(((extra as ArrayList<*>)[position] as EntryData).title)
                alertDialogFragment.setNegativeButton(android.R.string.cancel, null)
                itemMenu.attach(alertDialogFragment, ItemActionHandler2(folderFragment, position, 4))
            }
            9 -> {
                val handler = Handler(Looper.getMainLooper())
                val folderFragment = target as FolderFragment
                val localDataStore = LocalDataStore(folderFragment.context)
                localDataStore.open(0)
                // Branch 9 repeats the branch 3 scan over folder kind 4 and hands the result to
                // kind 8.
                val cursor = localDataStore.getFoldersByKind(4L)
                val arrayList = ArrayList<Long>()
                arrayList.clear()
                val count = cursor.count
                for (i in 0 until count) {
                    val columnIndex = cursor.getColumnIndex("f_id")
                    val string = if (columnIndex < 0) "" else cursor.getString(columnIndex)
                    var folderId = 0L
                    try {
                        folderId = java.lang.Long.parseLong(string)
                    } catch (exception: Exception) {
                        // a missing or non-numeric id counts as 0
                    }
                    if (folderId != 0L && folderId != (payload as MemoListHolder).timestamp) {
                        arrayList.add(folderId)
                    }
                    cursor.moveToNext()
                }
                cursor.close()
                localDataStore.close()
                val dispatchTask = DispatchTask(folderFragment, arrayList, extra as ArrayList<*>?, position, 8)
                handler.post(dispatchTask)
            }
            10 -> {
                // Kind 10 writes a folder mode chosen from position, then posts a ReminderTask
                // with the dialog from extra.
                val handler = Handler(Looper.getMainLooper())
                val textMemoFolderFragment = target as TextMemoFolderFragment
                val localDataStore = LocalDataStore(textMemoFolderFragment.context)
                localDataStore.open(1)
                // Positions 0, 2, 3 and 4 map to 1, 3, 4 and 0. Position 1, and any value outside
                // 0..4, becomes 2, e.g. position 7 stores 2.
                val mode = when (position) {
                    0 -> 1
                    2 -> 3
                    3 -> 4
                    4 -> 0
                    else -> 2
                }
                // The mode is stored as its decimal string on the folder keyed by the
                // SelectionState timestamp.
                AppHelper.updateFolder(localDataStore, (payload as SelectionState).timestamp, null, mode.toString(), -1, -1, null, null)
                localDataStore.close()
                handler.post(ReminderTask(extra as AlertDialogFragment, textMemoFolderFragment, 1))
            }
            11 -> {
                // Builds the longest menu, for TextMemoFolderFragment rows. It is titled by
                // AppHelper.normalizeMemo applied to the title and note of the EventData at
                // position.
                val textMemoFolderFragment = target as TextMemoFolderFragment
                val itemMenu = AppHelper.createThemeOptions(textMemoFolderFragment.context!!)
                val itemType = ItemType.ITEM
                itemMenu.addEntry("EDIT", itemType, R.drawable.ic_menu_edit, R.string.menu_edit)
                itemMenu.addEntry("DELETE", itemType, R.drawable.ic_menu_delete, R.string.menu_delete)
                itemMenu.addEntry("REMINDER", itemType, R.drawable.ic_alarm, R.string.menu_reminder)
                itemMenu.addEntry("SHARE", itemType, R.drawable.ic_menu_share, R.string.text_Sharing_Note)
                itemMenu.addEntry("COPY", itemType, R.drawable.ic_menu_copy, R.string.menu_copy_memo)
                itemMenu.addEntry("REORDER", itemType, R.drawable.ic_menu_reorder, R.string.reorder_label)
                if ((payload as ArrayList<*>).size > 0) {
                    itemMenu.addEntry("CHANGEFOLDER", itemType, R.drawable.ic_menu_folder, R.string.menu_move_folder)
                }
                itemMenu.addEntry("SELECT", itemType, R.drawable.ic_icon_select, R.string.premium_dialog_choose)
                val alertDialogFragment = AppHelper.createDarkTheme(textMemoFolderFragment.context!!)
                val arrayList = extra as ArrayList<*>
                alertDialogFragment.setTitle(
                    AppHelper.normalizeMemo((arrayList[position] as EventData).title, (arrayList[position] as EventData).note)
                )
                // The top-left icon runs a ThreadRunner for the same list and position, separate
                // from the menu entries.
                alertDialogFragment.setTopLeftIcon(R.drawable.ic_menu_times, ThreadRunner(textMemoFolderFragment, arrayList, position, 0))
                alertDialogFragment.setNegativeButton(android.R.string.cancel, null)
                itemMenu.attach(alertDialogFragment, ItemActionHandler2(textMemoFolderFragment, position, 5))
            }
            else -> {
                // Every kind not matched above, including negatives, lands here. The EventData at
                // position in payload is updated by row id, and a ReminderTask with the dialog is
                // posted.
                val handler = Handler(Looper.getMainLooper())
                val textMemoFolderFragment = target as TextMemoFolderFragment
                val localDataStore = LocalDataStore(textMemoFolderFragment.context)
                localDataStore.open(1)
                val eventData = (payload as ArrayList<*>)[position] as EventData
                // Besides the row id, only fixed null, -1 and 0 values are passed, so the call
                // depends on no other EventData field.
                AppHelper.updateMemo(localDataStore, eventData.rowId, null, null, -1L, -1L, 0L, -1, -1L)
                localDataStore.close()
                handler.post(ReminderTask(extra as AlertDialogFragment, textMemoFolderFragment, 3))
            }
        }
    }
}
