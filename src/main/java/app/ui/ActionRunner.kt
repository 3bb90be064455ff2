/*
 * Collects a dozen unrelated dialog and button callbacks behind one `Function1`, chosen by `kind`,
 * so a single class can be handed to code that expects a lambda. Each branch casts the three
 * captured constructor arguments, and the call-time argument `p1`, to the types that branch
 * expects. `p1` may be a dialog, a `Boolean` result or a `CustomerInfo`. If `kind` is paired with
 * arguments of the wrong types, `invoke` throws `ClassCastException`. Most branches that start a
 * worker thread also join it, so the caller blocks until the work ends; branch 7 does not wait.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.tasks.DispatchTask2
import app.tasks.MultiActionRunnable
import app.action.ActionCallback
import com.PinkiePie
import com.braleria.esmemo.ActivityFolderEdit
import com.braleria.esmemo.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.tasks.Task
import com.revenuecat.purchases.CustomerInfo
import java.io.File
import java.util.ArrayList

/**
 * The three slots are untyped on purpose, because their meaning depends entirely on `kind`; for
 * example, `firstArg` is an activity for 0, a `String` for 1 and a `Context` for 2.
 */
class ActionRunner(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * `p1` is whatever the caller passes when the callback fires, and each branch fixes its type.
     */
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                val dialog = p1 as AlertDialogFragment
                val activity = firstArg as ActivityFolderEdit
                val editMode = secondArg as FolderItem
                val stamp = thirdArg as AlertDialogFragment

                // Runs `MultiActionRunnable` with code 23 on a new thread and joins it, so
                // `invoke` returns only after it finishes. An interrupt while waiting is swallowed
                // and makes `invoke` return early.
                Thread(MultiActionRunnable(activity, editMode, stamp, 23)).apply {
                    start()
                    try {
                        join()
                    } catch (ex: InterruptedException) {}
                }
            }
            1 -> {
                // Nothing happens when `firstArg` is the empty string; `secondArg` and `thirdArg`
                // are read only on the non-empty path.
                if ((firstArg as String).length > 0) {
                    AdRequest.Builder().build()
                    val callback = thirdArg as app.action.ActionCallback
                    RewardedAdCallback(callback, secondArg as Context)
                    PinkiePie.DianePie()
                }
            }
            2 -> {
                val b = p1 as Boolean
                val context = firstArg as Context
                // When `p1` is true, the message comes from `Task.result`. That property throws if
                // the task has not completed successfully.
                if(b) DriveBackup.showErrorDialog(context,
                    (secondArg as Task<*>).result as CharSequence?) else {
                    val fileName = DriveBackup.getTempFilePath(context)
                    var tempFile = File(fileName)
                    // The temp file path is recomputed from the context. `delete` returns false if
                    // the file is already gone, and that result is ignored.
                    tempFile.delete()
                    DriveBackup.showNotice(context)
                }
                (thirdArg as AlertMessage).dismiss()
            }
            3 -> {
                val b = p1 as Boolean
                (firstArg as AlertMessage).dismiss()
                val context = secondArg as Context
                if(b) {
                    var recipient = ""
                    // The subject starts from a resource string in which the `[appname]`
                    // placeholder is replaced by the app name.
                    var subject = context.getString(R.string.backup_file).replace("[appname]",
                        context.getString(R.string.app_name))
                    var version = context.getString(R.string.informarion_vname)

                    val pm = context.packageManager
                    var versionName: String? = null
                    // API 33 and later use the `PackageInfoFlags` overload, because the int-flag
                    // overload is deprecated there; older releases only have the int form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val packageInfo = pm?.getPackageInfo(
                            context.packageName,
                            PackageManager.PackageInfoFlags.of(0))
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName
                        }
                    } else {
                        val packageInfo = pm?.getPackageInfo(context.packageName,
                            0)
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName
                        }
                    }
                    // The fallback keeps `versionName` non-null, so the `also` block below always
                    // runs. For example, if the version text were "v%s" and the name "2.1", the
                    // result is "v2.1", and the subject becomes "<subject> (v2.1)".
                    if(versionName == null) versionName = "1.0.0"
                    versionName?.also {
                        version = version.replace("%s", it)
                    }

                    subject = "$subject ($version)"

                    var emailIntent = Intent(Intent.ACTION_SEND)
                    // The `message/rfc822` type steers the chooser toward email clients.
                    emailIntent.setType("message/rfc822")
                    emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        arrayOf(recipient))
                    // The attachment is taken from `thirdArg` and may be null, in which case the
                    // intent carries no stream.
                    emailIntent.putExtra(
                        Intent.EXTRA_STREAM, (thirdArg as Uri?))
                    emailIntent.putExtra(
                        Intent.EXTRA_TEXT, context.getString(
                            R.string.share_for_backup_comment).replace(
                            "%s", context.getString(
                                R.string.developers)))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        subject)
                    context.startActivity(
                        Intent.createChooser(emailIntent,
                            context.getString(
                                R.string.backup_file_title)))
                }else {
                    // When `p1` is false, the notice is shown and no intent is built.
                    DriveBackup.showNotice(context)
                }
            }
            // Forwards the `CustomerInfo` delivered in `p1` to `refreshEntitlements`, together
            // with the captured context and the completion callback.
            4 -> {
                (firstArg as PremiumManager).refreshEntitlements(
                    secondArg as Context,
                    p1 as CustomerInfo,
                    thirdArg as Function1<PremiumManager, Unit>)
            }
            5 -> {
                val alertDialog = p1 as AlertDialogFragment
                val editText = secondArg as EditText?
                val context = firstArg as Context?
                val manager = context?.getSystemService("input_method") as? InputMethodManager
                // The keyboard is hidden only when both the field and the manager exist, but the
                // dialog in `thirdArg` is dismissed in every case.
                if (editText != null && manager != null) {
                    manager.hideSoftInputFromWindow(editText.windowToken, 0)
                }
                (thirdArg as AlertDialogFragment).dismissDialog()
            }
            6 -> {
                val alertDialog = p1 as AlertDialogFragment
                // Clears the stored search keyword and flags the settings store for refresh before
                // the text view is reset.
                var appState = AppState.getSettingsStore()
                appState.needsRefresh = true
                appState.keyword = ""
                val textView = firstArg as TextView
                val clearCursor = Runnable {
                    AppUtils.setCursor(
                        textView,
                        "")
                }
                // `setCursor` touches a view, so it runs inline on the main thread and is
                // otherwise posted to the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    clearCursor.run()
                } else {
                    Handler(Looper.getMainLooper()).post(MainThreadRunnable(clearCursor, 0))
                }
                val editText = thirdArg as EditText?
                val manager = (secondArg as Context).getSystemService("input_method") as? InputMethodManager
                if (editText != null && manager != null) {
                    manager.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            }
            7 -> {
                val alertDialog = p1 as AlertDialogFragment
                var layer = secondArg as RangeHolder
                var listener = (thirdArg as ActionCallback3?)
                // Unlike the other thread branches, this one is not joined, so the dialog is
                // dismissed while code 27 may still be running.
                Thread(MultiActionRunnable(firstArg as Context, layer, listener, 27)).apply {
                    start()
                }
                alertDialog.dismissDialog()
            }
            8 -> {
                val alertDialog = p1 as AlertDialogFragment
                var layer = secondArg as MemoListHolder
                var fragment = firstArg as FolderListFragment
                // Uses code 28 with the fragment, the holder and the dialog from `thirdArg`. The
                // call blocks until the thread finishes.
                Thread(MultiActionRunnable(
                    fragment,
                    layer,
                    (thirdArg as AlertDialogFragment), 28)).apply {
                    start()
                    try {
                        join()
                    } catch (ex: InterruptedException) { }
                }
            }
            9 -> {
                val alertDialog = p1 as AlertDialogFragment
                val text = firstArg as String?
                var sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        text)
                    type = "text/plain"
                }

                // Sharing starts only when the text is non-null and that check returns non-zero.
                // Otherwise nothing happens, and the dialog in `thirdArg` stays open.
                if (text != null && com.google.android.gms.internal.ads.a_2.f(text) != 0) {
                    val context = (secondArg as MemoListFragment).attachedContext
                    // attachedContext must be non-null here or this throws.
                    context!!.startActivity(
                        Intent.createChooser(sendIntent,
                            context.getString(
                                R.string.share_memo_title)))
                    (thirdArg as AlertDialogFragment).dismissDialog()
                }
            }
            10 -> {
                val alertDialog = p1 as AlertDialogFragment
                var layer = secondArg as MemoListHolder
                // This runs `BackgroundTask` with code 4 rather than `MultiActionRunnable`, and it
                // also blocks until the thread finishes.
                Thread(BackgroundTask(
                    firstArg as FolderFragment,
                    layer,
                    (thirdArg as AlertDialogFragment), 4)).apply {
                    start()
                    try {
                        join()
                    } catch (ex: InterruptedException) { }
                }
            }
            11 -> {
                val alertDialog = p1 as AlertDialogFragment
                // Passes the clicked dialog itself into `DispatchTask2` with code 24, then joins
                // the thread.
                Thread(
                    DispatchTask2(firstArg as TextMemoFolderFragment,
                        secondArg as SelectionState,
                        thirdArg as androidx.transition.W_2,
                        alertDialog,24)).apply {
                    start()
                    try {
                        join()
                    } catch (ex: InterruptedException) { }
                }
            }
            else -> {
                // Handles kind 12 and every value not matched above. It uses code 25 with two
                // `String` lists.
                val alertDialog = p1 as AlertDialogFragment
                Thread(
                    DispatchTask2(
                        firstArg as TextMemoFolderFragment,
                        secondArg as ArrayList<String>,
                        thirdArg as ArrayList<String>,
                        alertDialog, 25)).apply {
                    start()
                    try {
                        join()
                    } catch (ex: InterruptedException) { }
                }
            }
        }
        // Each branch yields `Unit`, matching `Function1<Any?, Any?>` callers that ignore the
        // result.
        return Unit
    }
}
