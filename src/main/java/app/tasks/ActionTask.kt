/*
 * Runs one of nine jobs picked by the type code given at construction, reading its inputs from the
 * five untyped slots p1 to p5, which each branch casts to the types it needs, so a slot of the
 * wrong type fails with ClassCastException only when run() executes. Codes 0 to 2 pass the slots
 * straight to library calls, and 3 downloads a Drive file into a local file and completes a
 * TaskCompletionSource. Code 4 loads a folder on a joined worker thread, or removes the saved
 * folder key and finishes the activity's affinity. Code 5 updates a folder in the local store and
 * then posts a dialog task to the main thread. Code 6, code 7 and any other code show a folder
 * picker list.
 */
package app.tasks

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseContext
import app.billing.PurchaseProduct
import app.ui.AlertDialogFragment
import app.ui.AppHelper
import app.ui.AppState
import app.ui.Callback2
import app.ui.DataLoadTask
import app.ui.DelayedTask2
import app.ui.DriveHolder
import app.ui.FolderFragment
import app.ui.FolderListFragment
import app.ui.FolderSelectCallback
import app.ui.FragmentOpener
import app.ui.KeyboardDismissTask
import app.ui.RepeatRule
import app.ui.SiteFragmentOpener
import app.ui.TextMemoFolderFragment
import app.store.LocalDataStore
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.media.V1_2
import com.inmobi.media.a2_2
import com.inmobi.media.b2_2
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.interfaces.Callback
import com.vungle.ads.internal.protos.`Sdk$SDKError`
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Runnable whose work is chosen by [type]: ad loading, billing check, error logging,
 * Drive download, folder reopening, folder update and folder picker dialogs.
 */
class ActionTask(
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val p4: Any?,
    private val p5: Any?,
    private val type: Int
) : Runnable {
    /**
     * Each branch reads only its own slot layout, so callers must fill p1 to p5 in the order the
     * chosen branch casts them.
     */
    override fun run() {
        when (type) {
            0 -> {
                val webViewAdLoader = p1 as a2_2
                val adLoadListener = p2 as V1_2
                val looper = p3 as Handler
                val adWebViewConfig = p4 as b2_2
                val adWebView = p5 as WebView
                a2_2.a(webViewAdLoader, adLoadListener, looper, adWebViewConfig, adWebView)
            }
            1 -> {
                // The slots map in order to an AtomicBoolean, a product, a callback, a purchase
                // context and a list, and the list's element type is not checked here.
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(
                    p1 as AtomicBoolean,
                    p2 as PurchaseProduct,
                    p3 as Callback<*>,
                    p4 as PurchaseContext,
                    p5 as List<*>
                )
            }
            2 -> {
                // All five casts are nullable, so null slots are forwarded as they are instead of
                // failing at the cast.
                com.vungle.ads.l.a(
                    p1 as `Sdk$SDKError`.b_2?,
                    p2 as String?,
                    p3 as String?,
                    p4 as String?,
                    p5 as String?
                )
            }
            3 -> {
                val drive = p1 as DriveHolder
                val id = p2 as String?
                val destFile = p3 as File?
                @Suppress("UNCHECKED_CAST")
                val completionSource = p4 as TaskCompletionSource<Any?>
                // The executor is passed in so that this branch can shut it down once the download
                // ends, whether it succeeded or not.
                val executor = p5 as ExecutorService
                try {
                    // id and destFile may be null. Any exception from opening the stream or
                    // downloading is passed to the completion source.
                    FileOutputStream(destFile).use { drive.drive.files().get(id).executeMediaAndDownloadTo(it) }
                } catch (e: Exception) {
                    completionSource.setException(e)
                } finally {
                    // On success waiters get a null result; after a failure the exception set
                    // above is kept. The executor then accepts no new work.
                    completionSource.trySetResult(null)
                    // shutdown() lets work that is already running finish, including this task if
                    // it runs on this executor, and refuses only new submissions.
                    executor.shutdown()
                }
            }
            4 -> {
                // The id is held in a Ref.LongRef, so the value tested here and the one given to
                // DataLoadTask below come from the same holder.
                val idRef = p1 as Ref.LongRef
                val folderId = idRef.element
                val activity = p3 as FragmentActivity
                val prefs = p4 as SharedPreferences
                // A folder id of 0 means there is nothing to load. When the flag in p2 is set,
                // DelayedTask2 runs. Otherwise the saved Last_Folder key is removed and the
                // activity's affinity finishes.
                if (folderId == 0L) {
                    if ((p2 as Ref.BooleanRef).element) {
                        // join() blocks this run until DelayedTask2 finishes, and an interrupt
                        // only ends the wait early because the catch does nothing else.
                        val thread = Thread(DelayedTask2(activity, 0))
                        thread.start()
                        try {
                            thread.join()
                        } catch (e: InterruptedException) {
                        }
                    } else {
                        // apply() updates the preferences in memory at once and writes them to
                        // disk later, so the write may not be finished when finishAffinity() runs.
                        prefs.edit().remove("Last_Folder").apply()
                        activity.finishAffinity()
                    }
                } else {
                    // Mark the matching cache before loading on a worker thread and waiting for it
                    when ((p5 as Ref.IntRef).element) {
                        // Each mode pairs one AppState cache with an opener and a load code. Mode
                        // 1 uses the list cache, FragmentOpener mode 0 and load code 4. Changing a
                        // pairing changes which opener receives which load.
                        1 -> {
                            AppState.getListCache().active = true
                            // The flag is read back from AppState after the assignment, and the
                            // load runs only while that read returns true.
                            if (AppState.getListCache().active) {
                                val thread = Thread(
                                    DataLoadTask(activity, idRef.element, FragmentOpener(activity, 0), 4)
                                )
                                thread.start()
                                try {
                                    // Waiting on the loader keeps run() from returning before
                                    // DataLoadTask has finished.
                                    thread.join()
                                } catch (e: InterruptedException) {
                                }
                            }
                        }
                        // Mode 2 uses the folder cache, SiteFragmentOpener mode 0 and load code 2.
                        2 -> {
                            AppState.getFolderCache().active = true
                            if (AppState.getFolderCache().active) {
                                val thread = Thread(
                                    DataLoadTask(activity, idRef.element, SiteFragmentOpener(activity, 0), 2)
                                )
                                thread.start()
                                try {
                                    thread.join()
                                } catch (e: InterruptedException) {
                                }
                            }
                        }
                        // Mode 3 uses the item cache, FragmentOpener mode 1 and load code 1.
                        3 -> {
                            AppState.getItemCache().active = true
                            if (AppState.getItemCache().active) {
                                val thread = Thread(
                                    DataLoadTask(activity, idRef.element, FragmentOpener(activity, 1), 1)
                                )
                                thread.start()
                                try {
                                    thread.join()
                                } catch (e: InterruptedException) {
                                }
                            }
                        }
                        // Mode 4 uses the task queue, SiteFragmentOpener mode 1 and load code 3.
                        4 -> {
                            AppState.getTaskQueue().active = true
                            if (AppState.getTaskQueue().active) {
                                val thread = Thread(
                                    DataLoadTask(activity, idRef.element, SiteFragmentOpener(activity, 1), 3)
                                )
                                thread.start()
                                try {
                                    thread.join()
                                } catch (e: InterruptedException) {
                                }
                            }
                        }
                        // Mode 5 uses the folder tree, FragmentOpener mode 2 and load code 0.
                        5 -> {
                            AppState.getFolderTree().active = true
                            if (AppState.getFolderTree().active) {
                                val thread = Thread(
                                    DataLoadTask(activity, idRef.element, FragmentOpener(activity, 2), 0)
                                )
                                thread.start()
                                try {
                                    thread.join()
                                } catch (e: InterruptedException) {
                                }
                            }
                        }
                        else -> {
                            // Any other mode, such as 0 or 6, is handled like a folder id of 0
                            // with the p2 flag unset: the Last_Folder key is removed and the
                            // affinity finishes.
                            prefs.edit().remove("Last_Folder").apply()
                            activity.finishAffinity()
                        }
                    }
                }
            }
            5 -> {
                // The Handler is bound to the main looper, so the posted dialog task runs on the
                // UI thread whichever thread runs this branch.
                val mainHandler = Handler(Looper.getMainLooper())
                val ctx = p1 as Context
                val helper = LocalDataStore(ctx)
                // The store is opened with mode 1 and stays open only for the single updateFolder
                // call below.
                helper.open(1)
                // Only the RepeatRule's timestamp comes from the inputs, and every other argument
                // is a fixed value.
                AppHelper.updateFolder(helper, (p2 as RepeatRule).timestamp, null, null, -1, -1, "", null)
                helper.close()
                // markDirty() is called only after the store has been closed.
                AppState.markDirty()
                // KeyboardDismissTask receives the edit field, the dialog and the callback with
                // mode 1, and runs later on the main thread.
                mainHandler.post(
                    KeyboardDismissTask(
                        ctx,
                        p3 as EditText,
                        p4 as AlertDialogFragment,
                        p5 as Callback2,
                        1
                    )
                )
            }
            6 -> {
                // p1 holds the labels to show. toArray fills the given array in place because it
                // has exactly list.size slots, and a non-String element would throw
                // ArrayStoreException.
                val list = p1 as ArrayList<*>
                val items = arrayOfNulls<String>(list.size)
                list.toArray(items)
                val frag = p2 as FolderListFragment
                // context!! throws if the fragment is no longer attached when this runs.
                val dialog = AppHelper.createDarkTheme(frag.context!!)
                dialog.setTitle(R.string.menu_move_folder)
                // Tapping an entry hands the fragment and the lists from p3 to p5 to
                // FolderSelectCallback with mode 0. The lists are used only by the callback, not
                // here.
                dialog.setItems(
                    (items as Array<String>),
                    FolderSelectCallback(frag, p3 as ArrayList<*>, p4 as ArrayList<*>, p5 as ArrayList<*>, 0)
                )
                // The cancel button is given no listener.
                dialog.setNegativeButton(android.R.string.cancel, null)
                // The context is cast to FragmentActivity to reach the fragment manager that shows
                // the dialog.
                dialog.showFragment((frag.context as FragmentActivity).supportFragmentManager)
            }
            // This is the same picker as code 6, but for a FolderFragment with
            // FolderSelectCallback mode 1.
            7 -> {
                val list = p1 as ArrayList<*>
                val items = arrayOfNulls<String>(list.size)
                list.toArray(items)
                val frag = p2 as FolderFragment
                val dialog = AppHelper.createDarkTheme(frag.context!!)
                dialog.setTitle(R.string.menu_move_folder)
                dialog.setItems(
                    (items as Array<String>),
                    FolderSelectCallback(frag, p3 as ArrayList<*>, p4 as ArrayList<*>, p5 as ArrayList<*>, 1)
                )
                dialog.setNegativeButton(android.R.string.cancel, null)
                dialog.showFragment((frag.context as FragmentActivity).supportFragmentManager)
            }
            else -> {
                // Every type other than 0 to 7 lands here. It shows the same picker for a
                // TextMemoFolderFragment with callback mode 2, and the fragment's context must be
                // an ActivityESMemo.
                val list = p1 as ArrayList<*>
                val items = arrayOfNulls<String>(list.size)
                list.toArray(items)
                val frag = p2 as TextMemoFolderFragment
                val dialog = AppHelper.createDarkTheme(frag.context!!)
                dialog.setTitle(R.string.menu_move_folder)
                dialog.setItems(
                    (items as Array<String>),
                    FolderSelectCallback(frag, p3 as ArrayList<*>, p4 as ArrayList<*>, p5 as ArrayList<*>, 2)
                )
                dialog.setNegativeButton(android.R.string.cancel, null)
                dialog.showFragment((frag.context as ActivityESMemo).supportFragmentManager)
            }
        }
    }
}
