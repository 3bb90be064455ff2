/*
 * Responds to a chosen name by starting a Drive operation behind a themed progress dialog. Kind 0
 * runs `DriveFolderTask` and continues with `InsertFileTask`. Any other kind runs
 * `DriveListRunnable("all")` and continues with `ListChooser`. In both paths the runnable gets a
 * `TaskCompletionSource` and a fresh cached thread pool, and the continuation fires when that
 * source's task completes. A `Ref.BooleanRef` set by the cancel controls is passed to the
 * continuation, so a cancel made before completion can be seen there.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.braleria.esmemo.R
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import app.prefs.PreferenceUtils

class DialogHandler(val context: Context,
                    val callback : ActionCallback3,
                    val kind: Int) : NameCallback {
    override fun onName(name: String) {
        when(kind) {
            0 -> {
                var cancelled = Ref.BooleanRef()
                var theme = 0
                val preference = PreferenceUtils.getPreferences(context.applicationContext)
                // The theme is stored as a string. A missing value falls back to "0", and a
                // non-numeric value throws inside the `try`, which leaves the theme at 0.
                try {
                    theme = (preference?.getString("esm_theme",
                        "0") ?: "0").toInt()
                } catch (ex: java.lang.Exception) {}
                var alertDialog =
                    AppHelper.createLightTheme(context)
                alertDialog.setTitle(R.string.backup_to_drive)
                // The cancel button gets the same `BooleanRef` object that the continuation later
                // reads.
                alertDialog.setNegativeButton(android.R.string.cancel,
                    FlagSetterCallback(cancelled, 0))
                // The progress message takes its colours from the theme and keeps a reference to
                // the dialog built above.
                var progress = AlertMessage(this.context,
                    null, context.getString(R.string.please_wait), 6)
                progress.backgroundColor = AppHelper.getAccentColor(theme, false)
                progress.container.setBackgroundColor(progress.backgroundColor)
                progress.textColor = AppHelper.getContentColor(theme, true)
                progress.titleView.setTextColor(progress.textColor)
                progress.dialog = alertDialog

                // When `driveService` is null, nothing is shown or started, and the name is
                // dropped.
                DriveBackup.driveService?.let {

                    progress.show(
                        (context as FragmentActivity).supportFragmentManager)
                    val source = TaskCompletionSource<Any?>()
                    // A new pool is created per call and handed to the runnable along with the
                    // source it is expected to complete.
                    val service = Executors.newCachedThreadPool()
                    service.execute(DriveFolderTask(it, source, service, 0))
                    // `continueWith` without an executor runs on the main thread. The failure
                    // listener sits on the continuation's task, so it also sees a failure the
                    // continuation throws, such as `task.result` on a failed source.
                    source.task
                        .continueWith(InsertFileTask(cancelled,
                            progress, context, name,callback))
                    .addOnFailureListener(TaskErrorHandler(progress,
                            context, 3))
                }
            }
            else -> {
                var cancelled = Ref.BooleanRef()
                var theme = 0
                val preference = PreferenceUtils.getPreferences(context.applicationContext)
                try {
                    theme = (preference?.getString("esm_theme",
                        "0") ?: "0").toInt()
                } catch (ex: java.lang.Exception) {}
                // The dark builder is not shown here; it is passed to `ListChooser`, which uses it
                // for the file chooser.
                var darkBuilder = AppHelper.createDarkTheme(context)
                var alertDialog =
                    AppHelper.createLightTheme(context)
                alertDialog.setTitle(R.string.overwrite)
                // The close icon gets the same cancel flag through `SwitchedAction` with code 2.
                alertDialog.setTopLeftIcon(
                    R.drawable.ic_close_white_32dp,
                    SwitchedAction(2, cancelled, context))
                alertDialog.setNegativeButton(android.R.string.cancel,
                    FlagSetterCallback(cancelled, 1))
                var progress = AlertMessage(context,
                    null, context.getString(R.string.please_wait), 6)
                progress.backgroundColor = AppHelper.getAccentColor(theme, false)
                progress.container.setBackgroundColor(progress.backgroundColor)
                progress.textColor = AppHelper.getContentColor(theme, true)
                progress.titleView.setTextColor(progress.textColor)
                progress.dialog = alertDialog

                DriveBackup.driveService?.let {
                    progress.show((context as FragmentActivity).supportFragmentManager)
                    val source = TaskCompletionSource<Any?>()
                    val service = Executors.newCachedThreadPool()
                    // The listing is requested with the "all" argument, and its result list feeds
                    // `ListChooser`.
                    service.execute(DriveListRunnable("all", it, source, service))
                    source.task
                        .continueWith(
                            ListChooser(cancelled, progress, darkBuilder, context, name, callback))
                    .addOnFailureListener(TaskErrorHandler(progress,
                            context, 5))
                }
            }
        }

    }

}
