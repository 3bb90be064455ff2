/*
 * Runs one of several UI or database routines, chosen by an integer type code, using three untyped
 * arguments that run() casts to the types that code expects; if a runtime type does not match, a
 * ClassCastException is thrown when run executes. The folder-collecting routines read folders of
 * one kind through LocalDataStore, keep their ids and pass them to DispatchTask2 on the main
 * thread. The reordering routines write folder and item data in one transaction, then post a
 * dismissal runnable to the main looper. The share routines build a SEND_MULTIPLE chooser intent
 * whose attachments are FileProvider content URIs.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import app.store.LocalDataStore
import app.tasks.DispatchTask2
import androidx.appcompat.view.ActionMode
import com.braleria.esmemo.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

/**
 * The three fields are read only by run, and what each holds depends on type; for example, type 7
 * takes owner as the subject string, primary as the path list and secondary as the fragment.
 */
class BackgroundTask(
    val owner: Any?,
    val primary: Any?,
    val secondary: Any?,
    val type: Int
) : Runnable {

    companion object {
        /**
         * Matches the value of Intent.ACTION_SEND_MULTIPLE.
         */
        private const val ANDROID_INTENT_ACTION_SEND_MULTIPLE = "android.intent.action.SEND_MULTIPLE"
    }

    /**
     * Shares every path in filePaths in one message and uses subject as both the body text and the
     * subject. Each file becomes a content URI through the FileProvider whose authority is the
     * package name plus ".bkfprovider"; a path outside that provider's configured roots makes
     * getUriForFile throw IllegalArgumentException, and nothing is sent.
     */
    private fun runTextMemoSendMultiple(owner: TextMemoFolderFragment, subject: String?, filePaths: ArrayList<String>) {
        val intent = Intent(ANDROID_INTENT_ACTION_SEND_MULTIPLE)
        val fileUris = ArrayList<Uri>()

        intent.type = "message/rfc822"

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
        intent.putExtra(Intent.EXTRA_TEXT, subject)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)

        fileUris.clear()
        for (filePath in filePaths) {
            fileUris.add(
                FileProvider.getUriForFile(
                    owner.context!!.applicationContext,
                    owner.context!!.packageName + ".bkfprovider",
                    File(filePath)
                )
            )
        }

        // SEND_MULTIPLE reads its attachments as an ArrayList of Uri under EXTRA_STREAM.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
        owner.startActivity(Intent.createChooser(intent, owner.context!!.getString(R.string.sendTo)))
        // Leave selection mode once the files have been handed to the chooser
        if (owner.refreshing) {
            owner.actionMode?.finish()
            owner.scrollToItem(-1L, -1, 0)
            owner.unlockInput()
        }
    }

    /**
     * Collects the ids of kind-3 folders, leaving out zero and the id in
     * AppState.getItemCache().timestamp, then runs DispatchTask2 with code 16 on the main thread.
     * For example, rows "12", "abc" and "40" with a cached timestamp of 40 yield [12], because
     * "abc" becomes 0.
     */
    private fun runAddFolder(
        owner: BirthdayFragment?,
        primary: android.view.Menu?,
        secondary: ActionMode?
    ) {
        val dbSession = LocalDataStore(owner!!.hostContext)
        // Opened with 0 here, while the routines in this class that write data open with 1.
        dbSession.open(0)
        val cursor = dbSession.getFoldersByKind(3L)
        val targetFolders = ArrayList<Long>()
        // Each pass reads the row at the cursor's current position and then calls moveToNext,
        // count passes in all.
        for (i in 0 until cursor.count) {
            val columnIndex = cursor.getColumnIndex("f_id")
            // A missing column, a null value or non-numeric text all make parseLong throw, so the
            // id becomes 0 and the zero check below drops the row.
            val value = if (columnIndex < 0) "" else cursor.getString(columnIndex)
            val folderId = try {
                java.lang.Long.parseLong(value)
            } catch (e: Exception) {
                0L
            }
            if (folderId != 0L && folderId != AppState.getItemCache().timestamp) {
                targetFolders.add(folderId)
            }
            cursor.moveToNext()
        }
        // Both are closed before dispatch, so DispatchTask2 gets only the id list and no open
        // cursor.
        cursor.close()
        dbSession.close()

        val dispatchTask = DispatchTask2(owner, primary, secondary, targetFolders, 16)
        // Runs inline when already on the main looper; from any other thread the task is wrapped
        // in MainThreadRunnable with code 0 and posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchTask.run()
        } else {
            Handler(Looper.getMainLooper()).post(MainThreadRunnable(dispatchTask, 0))
        }
    }

    /**
     * Writes years[i] for the record rowIds[i] inside one transaction. The two lists are paired by
     * index, so years needs at least as many entries as rowIds. The other updateBirthday arguments
     * are fixed null, -1 and -2 values. Any exception is swallowed, so setTransactionSuccessful is
     * skipped before endTransaction.
     */
    private fun runBirthdayBatchArgs(owner: BirthdayFragment?, rowIds: ArrayList<*>?, years: ArrayList<*>?) {
        val dbSession = LocalDataStore(owner!!.hostContext)
        dbSession.open(1)
        dbSession.beginTransaction()
        try {
            for (i in 0 until rowIds!!.size) {
                // Casting through Number accepts both Integer and Long elements.
                val siteId = (rowIds[i] as Number).toLong()
                val year = (years!![i] as Number).toInt()
                AppHelper.updateBirthday(
                    dbSession,
                    siteId,
                    null,
                    -1,
                    -1,
                    -1,
                    null,
                    -2,
                    null as String?,
                    year,
                    -1
                )
            }
            dbSession.setTransactionSuccessful()
        } catch (ignored: Exception) {
        } finally {
            dbSession.endTransaction()
        }
        dbSession.close()
    }

    /**
     * Clears the search box and, when showAdd is set, hides the keyboard, then branches on
     * primary.element. A value of -1 reloads the folder whose id is in secondary and logs an
     * analytics event. Any other value shows the createTaskError toast and, after 100 ms, posts
     * ScrollRestoreRunnable with code 1.
     */
    private fun runMemoTransform(owner: MemoListFragment?, primary: kotlin.jvm.internal.Ref.IntRef?, secondary: kotlin.jvm.internal.Ref.LongRef?) {
        if (owner!!.searchInput != null) {
            owner.searchInput!!.setText("")
        }

        if (owner.showAdd) {
            val activity = owner.attachedContext
            val inputViews = arrayOf<EditText?>(owner.searchInput)
            // The literal equals Context.INPUT_METHOD_SERVICE, and the as? cast gives null when
            // there is no context.
            val inputMethodManager = activity?.getSystemService("input_method") as? InputMethodManager
            val view: View? = inputViews[0]
            if (view != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        if (primary!!.element == -1) {
            owner.reloadFolder(secondary!!.element, true)
            val context = owner.attachedContext
            if (context != null) {
                FirebaseAnalytics.getInstance(context).logEvent("user_action_add_check", null)
            }
        } else {
            val context = owner.attachedContext
            val errorMessage = context?.getString(R.string.createTaskError) ?: ""
            if (context != null && errorMessage.isNotEmpty()) {
                val now = System.currentTimeMillis()
                // Throttles the toast through lastFetchTime, which lives on AppHelper and can also
                // be changed by other code. A toast shown at 10000 ms blocks the next one until
                // now is past 12000.
                if (AppHelper.lastFetchTime + 2000L < now) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    AppHelper.lastFetchTime = now
                }
            }

            Handler(Looper.getMainLooper()).postDelayed(ScrollRestoreRunnable(owner, primary, 1), 100L)
        }
    }

    /**
     * Closes both dialogs first and then reloads the list with -1L and false; no database work is
     * done here.
     */
    private fun runBulkDeleteAppThread(owner: AlertDialogFragment?, primary: AlertDialogFragment?, secondary: MemoListFragment?) {
        owner!!.dismissDialog()
        primary!!.dismissDialog()
        secondary!!.reloadFolder(-1L, false)
    }

    /**
     * In one transaction, stores a "false/numRep/repRound" string on the folder whose id is
     * primary.timestamp and renumbers every item in owner.itemList. It then posts
     * DialogDismissTask with code 2 to the main thread. An item that is not a Record fails its
     * cast inside the try, so the batch is not marked successful.
     */
    private fun runFolderTimestampReset(owner: FolderFragment?, primary: RepeatRule?, secondary: AlertDialogFragment?) {
        // The handler is bound to the main looper whatever thread runs this.
        val handler = Handler(Looper.getMainLooper())
        val dbSession = LocalDataStore(owner!!.context)
        dbSession.open(1)
        dbSession.beginTransaction()
        try {
            // With numRep 3 and repRound 7, the stored string is "false/3/7".
            AppHelper.updateFolder(dbSession, primary!!.timestamp, null, null, -1, -1, null, "false/" + primary.numRep + "/" + primary.repRound)
            for (i in 0 until owner.itemList!!.size) {
                // i + 1 makes the stored order start at 1, so the first list item gets 1.
                AppHelper.updateSite(dbSession, (owner.itemList!![i] as Record).id, null, null, null, null, i + 1, -1)
            }
            dbSession.setTransactionSuccessful()
        } catch (ignored: Exception) {
        } finally {
            dbSession.endTransaction()
        }
        dbSession.close()
        // Posted whether or not the transaction succeeded, so the dialog is dismissed in both
        // cases.
        handler.post(DialogDismissTask(secondary, owner, 2))
    }

    /**
     * Same steps as runAddFolder with kind 4. It excludes AppState.getTaskQueue().timestamp and
     * dispatches with code 23.
     */
    private fun runTaskTrashGroup(owner: FolderFragment?, primary: android.view.Menu?, secondary: ActionMode?) {
        val dbSession = LocalDataStore(owner!!.context)
        dbSession.open(0)
        val cursor = dbSession.getFoldersByKind(4L)
        val targetFolders = ArrayList<Long>()
        for (i in 0 until cursor.count) {
            val columnIndex = cursor.getColumnIndex("f_id")
            val value = if (columnIndex < 0) "" else cursor.getString(columnIndex)
            var folderId = 0L
            try {
                folderId = java.lang.Long.parseLong(value)
            } catch (ignored: Exception) {
            }
            if (folderId != 0L && folderId != AppState.getTaskQueue().timestamp) {
                targetFolders.add(folderId)
            }
            cursor.moveToNext()
        }
        cursor.close()
        dbSession.close()
        val dispatchTask = DispatchTask2(owner, primary, secondary, targetFolders, 23)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchTask.run()
        } else {
            Handler(Looper.getMainLooper()).post(MainThreadRunnable(dispatchTask, 0))
        }
    }

    /**
     * Same steps as runAddFolder with kind 5. It excludes AppState.getFolderTree().timestamp and
     * dispatches with code 26.
     */
    private fun runMemoListTrashGroup(owner: TextMemoFolderFragment?, primary: android.view.Menu?, secondary: ActionMode?) {
        val dbSession = LocalDataStore(owner!!.context)
        dbSession.open(0)
        val cursor = dbSession.getFoldersByKind(5L)
        val targetFolders = ArrayList<Long>()
        for (i in 0 until cursor.count) {
            val columnIndex = cursor.getColumnIndex("f_id")
            val value = if (columnIndex < 0) "" else cursor.getString(columnIndex)
            var folderId = 0L
            try {
                folderId = java.lang.Long.parseLong(value)
            } catch (ignored: Exception) {
            }
            if (folderId != 0L && folderId != AppState.getFolderTree().timestamp) {
                targetFolders.add(folderId)
            }
            cursor.moveToNext()
        }
        cursor.close()
        dbSession.close()
        val dispatchTask = DispatchTask2(owner, primary, secondary, targetFolders, 26)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchTask.run()
        } else {
            Handler(Looper.getMainLooper()).post(MainThreadRunnable(dispatchTask, 0))
        }
    }

    /**
     * Uses the same steps as runFolderTimestampReset, but writes each item's 1-based order through
     * updateMemo and then posts ReminderTask with code 4. Because secondary is asserted non-null
     * before the post, a null dialog throws NullPointerException after the data has already been
     * written.
     */
    private fun runMemoTimestampReset(owner: TextMemoFolderFragment?, primary: RepeatRule?, secondary: AlertDialogFragment?) {
        val handler = Handler(Looper.getMainLooper())
        val dbSession = LocalDataStore(owner!!.context)
        dbSession.open(1)
        dbSession.beginTransaction()
        try {
            AppHelper.updateFolder(dbSession, primary!!.timestamp, null, null, -1, -1, null, "false/" + primary.numRep + "/" + primary.repRound)
            for (i1 in 0 until owner.itemList!!.size) {
                AppHelper.updateMemo(
                    dbSession,
                    (owner.itemList!![i1] as Record).id,
                    null,
                    null,
                    -1,
                    -1,
                    -1,
                    i1 + 1,
                    -1
                )
            }
            dbSession.setTransactionSuccessful()
        } catch (ignored: Exception) {
        } finally {
            dbSession.endTransaction()
        }
        dbSession.close()
        handler.post(ReminderTask(secondary!!, owner, 4))
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Types 0 to 9 go to their own routines; any other value falls through to the single-file
        // share.
        when (type) {
            0 -> runBirthdayBatchArgs(
                owner as BirthdayFragment?,
                primary as ArrayList<*>?,
                secondary as ArrayList<*>?
            )
            1 -> runAddFolder(
                owner as BirthdayFragment?,
                primary as android.view.Menu?,
                secondary as ActionMode?
            )
            2 -> runMemoTransform(
                owner as MemoListFragment?,
                primary as kotlin.jvm.internal.Ref.IntRef?,
                secondary as kotlin.jvm.internal.Ref.LongRef?
            )
            3 -> runBulkDeleteAppThread(
                owner as AlertDialogFragment?,
                primary as AlertDialogFragment?,
                secondary as MemoListFragment?
            )
            4 -> runFolderTimestampReset(owner as FolderFragment?, primary as RepeatRule?, secondary as AlertDialogFragment?)
            5 -> runTaskTrashGroup(
                owner as FolderFragment?,
                primary as android.view.Menu?,
                secondary as ActionMode?
            )
            // Restores a list position: primary holds the item index and secondary the pixel
            // offset from the top, the two values setSelectionFromTop takes. Nothing happens while
            // listView is null.
            6 -> {
                (owner as TextMemoFolderFragment?)!!.listView?.let {
                    it.setSelectionFromTop(
                        (primary as kotlin.jvm.internal.Ref.IntRef?)!!.element,
                        (secondary as kotlin.jvm.internal.Ref.IntRef?)!!.element
                    )
                }
            }
            // The argument order is different here: owner is the subject, primary the path list
            // and secondary the fragment.
            7 -> runTextMemoSendMultiple(secondary as TextMemoFolderFragment, owner as String?, primary as ArrayList<String>)
            8 -> runMemoTimestampReset(owner as TextMemoFolderFragment?, primary as RepeatRule?, secondary as AlertDialogFragment?)
            9 -> runMemoListTrashGroup(
                owner as TextMemoFolderFragment?,
                primary as android.view.Menu?,
                secondary as ActionMode?
            )
            else -> {
                // Single-file share used for every type not listed above. owner is the subject,
                // primary the fragment that shares and secondary the file path.
                val intent = Intent(ANDROID_INTENT_ACTION_SEND_MULTIPLE)
                val fileUris = ArrayList<Uri>()

                intent.type = "message/rfc822"

                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
                val subject = owner as String?
                intent.putExtra(Intent.EXTRA_TEXT, subject)
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)

                fileUris.clear()
                // Only one URI is added, but it is still sent as a list under SEND_MULTIPLE, the
                // same form as the multi-file share.
                fileUris.add(
                    FileProvider.getUriForFile(
                        (primary as androidx.fragment.app.Fragment?)!!.context!!.applicationContext,
                        primary.context!!.packageName + ".bkfprovider",
                        File(secondary as String?)
                    )
                )

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
                primary.startActivity(Intent.createChooser(intent, primary.context!!.getString(R.string.sendTo)))
            }
        }
    }
}
