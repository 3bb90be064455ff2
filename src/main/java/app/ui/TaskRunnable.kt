/*
 * Runs one of many small jobs chosen by an integer type code, reading its two inputs from the
 * untyped target and arg fields and casting them as that case needs. Cases 1, 3, 5, 7, 8, 11 and
 * 12 do database, alarm or preference work and then post a follow-up task to the main looper
 * through a Handler, so they can run on a worker thread while UI updates land on the main thread.
 * Case 1 hands its boolean result to a new TaskRunnable of type 2. Cases 0, 4, 6, 9, 10 and 13
 * touch views directly, and any unmatched type goes to the font callback branch.
 */
package app.ui

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.store.LocalDataStore
import app.tasks.ActionTask
import com.braleria.esmemo.ESMReminder
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import video.cache.VideoCacheStore
import kotlin.jvm.internal.Ref

class TaskRunnable(type: Int, target: Any?, argument: Any?) : Runnable {
    /**
     * Selects the branch in run; target and arg must match the types that branch casts to, or run
     * throws ClassCastException, and the non-null casts in cases 3, 6, 8, 9, 10, 11, 12 and 13
     * also fail on null.
     */
    @JvmField val type: Int = type
    @JvmField val target: Any? = target
    @JvmField val arg: Any? = argument

    override fun run() {
        when (type) {
            // Does nothing when target is null or the service is not an InputMethodManager; the
            // EditText takes focus first because the soft keyboard attaches to the focused view.
            0 -> (target as Context?)?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                (it as? InputMethodManager)?.apply {
                    val target = arg as EditText?
                    target?.requestFocus()
                    showSoftInput(target, 0)
                }
            }
            3 -> {
                // The current time is read once and passed to loadAlarmItems, and the resulting
                // items go to ReminderTask3 on the main thread.
                val mHandler = Handler(Looper.getMainLooper())
                val tstamp = System.currentTimeMillis()
                val context = target as Context
                val itemArray = AppHelper.loadAlarmItems(context, tstamp)
                mHandler.post(ReminderTask3(itemArray, arg as ESMReminder?, context))
            }
            // When target is null the safe call skips invoke, so arg is not cast; otherwise arg
            // must be a BooleanRef, and its element is the value passed to the callback.
            2 -> {
                (target as Function1<Any?, Any?>?)?.invoke((arg as Ref.BooleanRef).element)
            }
            1 -> {
                // Checks whether the database tables exist and reports the result on the main thread
                (target as Context?).let {
                    // A fresh BooleanRef starts as false, so every path that does not reach
                    // hasAllTables reports false.
                    val exist = Ref.BooleanRef()
                    try {
                        val store = LocalDataStore(it)
                        val dbName = DbConfig.databaseName(it)
                        // The helper gets the Context held in the store's weak reference, which
                        // may be null if it has been cleared.
                        val helper: SQLiteOpenHelper = EsmemoDbHelper(store, (store.first as WeakReference<*>).get() as Context?, dbName)
                        store.second = helper
                        store.third = helper.readableDatabase
                        // Any exception while opening the helper or checking tables lands in the
                        // catch block and reports false.
                        if (store.hasAllTables()) exist.element = true
                        store.close()
                    } catch (e: Exception) {
                        exist.element = false
                    }
                    // The result travels as a type 2 task, so the callback receives exist.element
                    // as its argument.
                    val timingTask = TaskRunnable(2, arg as Function1<*, *>?, exist)
                    // Already on the main thread, the callback runs at once; otherwise it is
                    // posted and runs later.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        timingTask.run()
                    } else {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post(MainThreadRunnable(timingTask, 0))
                    }
                }
            }
            13 -> {
                (target as FolderFragment).memoList?.setSelectionFromTop((arg as Ref.IntRef).element, 0)
            }
            // Lists folders of kind 4 other than the one in AppState.taskQueue, then posts
            // ActionTask with code 7 to the main thread.
            12 -> {
                val mHandler = Handler(Looper.getMainLooper())
                val fragment = target as FolderFragment
                val localContext = fragment.context
                val worker = LocalDataStore(localContext)
                worker.open(0)
                val folderNames = ArrayList<String>()
                folderNames.clear()
                val folderIds = ArrayList<Long>()
                folderIds.clear()
                val orderData = AppState.taskQueue
                val orderList = orderData.values
                val cursor = worker.getFoldersByKind(4L)
                val count = cursor.count
                for (i in 0 until count) {
                    val idIndex = cursor.getColumnIndex("f_id")
                    val idString = if (idIndex < 0) "" else cursor.getString(idIndex)
                    // A missing column gives "", and that or any non-numeric text fails toLong and
                    // becomes 0, which the check below then skips.
                    val folderId = try { idString.toLong() } catch (e: Exception) { 0L }
                    val nameIndex = cursor.getColumnIndex("f_name")
                    val folderName = if (nameIndex < 0) "" else cursor.getString(nameIndex)
                    val protectIndex = cursor.getColumnIndex("f_protect")
                    val protected = if (protectIndex < 0) "" else cursor.getString(protectIndex)
                    val filterSpec = ProtectSpec(VideoCacheStore(3), protected, false)
                    // Skip the invalid id and the folder currently shown
                    if (folderId != 0L && folderId != orderData.timestamp) {
                        folderIds.add(folderId)
                        folderNames.add(filterSpec.transformText(folderName))
                    }
                    // The loop runs cursor.count times and moves forward one row at the end of
                    // each pass, reading one row per pass.
                    cursor.moveToNext()
                }
                cursor.close()
                worker.close()
                mHandler.post(ActionTask(folderNames, fragment, folderIds, arg as java.util.ArrayList<*>?, orderList, 7))
            }
            11 -> {
                val mHandler = Handler(Looper.getMainLooper())
                val fragment = target as MemoListFragment
                val localContext = fragment.context
                val worker = LocalDataStore(localContext)
                worker.open(0)
                val cartCursor = worker.getCartsInFolder((arg as MemoStateHolder).timestamp)
                // The list is created on first use and cleared each time, so it holds only rows
                // from this query.
                if (fragment.selectedItems == null) {
                    fragment.selectedItems = ArrayList<Record>()
                }
                fragment.selectedItems?.clear()
                val count = cartCursor.count
                for (i in 0 until count) {
                    val idIndex = cartCursor.getColumnIndex("c_id")
                    val id = if (idIndex < 0) 0L else cartCursor.getLong(idIndex)
                    val nameIndex = cartCursor.getColumnIndex("c_name")
                    val textContent = if (nameIndex < 0) "" else cartCursor.getString(nameIndex)
                    val statusIndex = cartCursor.getColumnIndex("c_status")
                    val cartStatus = if (statusIndex < 0) "" else cartCursor.getString(statusIndex)
                    val protectIndex = cartCursor.getColumnIndex("c_protect")
                    val protected = if (protectIndex < 0) "" else cartCursor.getString(protectIndex)
                    // Only rows whose c_status is exactly "short" become Records; other rows are
                    // read and passed over.
                    if (cartStatus == "short") {
                        val filterSpec = ProtectSpec(VideoCacheStore(3), protected, false)
                        fragment.selectedItems?.plusAssign(Record(id, filterSpec.transformText(textContent)))
                    }
                    cartCursor.moveToNext()
                }
                cartCursor.close()
                worker.close()
                // RefreshTask runs on the main thread after the cursor and store are closed.
                mHandler.post(RefreshTask(fragment, 1))
            }
            // Same as case 12, but reads folders of kind 1, excludes the folder held in
            // AppState.listCache and posts ActionTask with code 6.
            8 -> {
                val mHandler = Handler(Looper.getMainLooper())
                val fragment = target as FolderListFragment
                val localContext = fragment.context
                val worker = LocalDataStore(localContext)
                worker.open(0)
                val folderNames = ArrayList<String>()
                folderNames.clear()
                val folderIds = ArrayList<Long>()
                folderIds.clear()
                val orderData = AppState.listCache
                val orderList = orderData.values
                val cursor = worker.getFoldersByKind(1L)
                val count = cursor.count
                for (i in 0 until count) {
                    val idIndex = cursor.getColumnIndex("f_id")
                    val idString = if (idIndex < 0) "" else cursor.getString(idIndex)
                    val folderId = try { idString.toLong() } catch (e: Exception) { 0L }
                    val nameIndex = cursor.getColumnIndex("f_name")
                    val folderName = if (nameIndex < 0) "" else cursor.getString(nameIndex)
                    val protectIndex = cursor.getColumnIndex("f_protect")
                    val protected = if (protectIndex < 0) "" else cursor.getString(protectIndex)
                    val filterSpec = ProtectSpec(VideoCacheStore(3), protected, false)
                    // Skip the invalid id and the folder currently shown
                    if (folderId != 0L && folderId != orderData.timestamp) {
                        folderIds.add(folderId)
                        folderNames.add(filterSpec.transformText(folderName))
                    }
                    cursor.moveToNext()
                }
                cursor.close()
                worker.close()
                mHandler.post(ActionTask(folderNames, fragment, folderIds, arg as java.util.ArrayList<*>?, orderList, 6))
            }
            // Scrolls the list so the row at the index in arg sits at the top with zero offset;
            // case 13 does the same for the folder fragment.
            9 -> {
                (target as BirthdayFragment).listView?.setSelectionFromTop((arg as Ref.IntRef).element, 0)
            }
            10 -> {
                val permanent = (target as Ref.BooleanRef).element
                val memoListViewModel = arg as MemoListFragment
                // The analytics event is logged only when the flag in target is true, but the
                // folder reload with -1L and false happens in both cases.
                if (permanent) {
                    memoListViewModel.context?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("user_action_click_chkdonedown", null)
                    }
                }
                memoListViewModel.reloadFolder(-1L, false)
            }
            // Hands the TextView and adapter from target and arg to AppUtils.updateListView,
            // passing null for its third argument.
            4 -> {
                val textView = target as TextView?
                val initialValue = arg as android.widget.BaseAdapter?
                AppUtils.updateListView(textView, initialValue, null)
            }
            7 -> {
                val mHandler = Handler(Looper.getMainLooper())
                // Writes two auto-backup preferences, a cycle of "0" and a Wi-Fi flag of false,
                // before posting the callback to the main thread.
                val settings = arrayOf(ListItem2("gd_autobackup_cycle", "0"), ListItem2("gd_autobackup_wifi", false))
                AppHelper.savePreferences(target as Context?, *settings)
                mHandler.post { (arg as ActionCallback3?)?.onAction() }
            }
            // Preferences are reloaded before the dialog is dismissed; both calls run on the
            // calling thread.
            6 -> {
                (target as SettingsFragment).loadPreferences()
                (arg as AlertDialogFragment).dismissDialog()
            }
            5 -> {
                val mHandler = Handler(Looper.getMainLooper())
                val fragment = target as SettingsFragment
                // Stores arg as the bir_time preference, which may be null, then posts
                // SettingsActionTask with code 5 to the main thread.
                AppHelper.savePreferences(fragment.context, ListItem2("bir_time", arg as String?))
                mHandler.post(SettingsActionTask(fragment, 5))
            }
            else -> (target as FontCallback).onFontRetrieved(arg as Typeface)
        }
    }

}
