/*
 * Continues the Drive listing task by showing the listed entries in a chooser dialog. If the
 * shared cancel flag is set, it does nothing and leaves the progress message as it is. Otherwise
 * it dismisses the progress message, copies each entry's path and name into parallel arrays, and
 * shows either an empty notice or a dialog whose items map back to the paths by index.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.braleria.esmemo.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref

class ListChooser(val cancelled: Ref.BooleanRef,
                  val progressDialog: AlertMessage,
                  val builder: AlertDialogFragment,
                  val context: Context,
                  val action: String,
                  val callback: ActionCallback3)
    : Continuation<Any?, Unit> {
    override fun then(task: Task<Any?>) {
        if(!cancelled.element) {
            // `task.result` throws if the listing failed, and the exception fails the
            // continuation's own task.
            val result = (task.result as MutableList<BackupEntry>)
            val backList = Array(result.size) {""}
            val nameList = Array<CharSequence>(result.size) {""}
            progressDialog.dismiss()
            // An entry lacking a path or a name keeps "" in both arrays at its index, so the
            // indices still match `result`.
            result.forEachIndexed { index, bk ->

                bk.path?.also { a -> bk.name?.also { b ->
                    backList[index] = a
                    nameList[index] = b
                } }

            }

            // An empty listing shows the empty notice instead of the chooser.
            if (result.isEmpty()) {
                DriveBackup.showEmptyNotice(context, true)
            } else {
                builder.apply {
                    setTitle(R.string.choose_backup_file)
                    setTopLeftIcon(
                        R.drawable.ic_close_white_32dp,
                        DialogClickAction(
                            this@ListChooser.context, 6))
                    setTopRightIcon(
                        R.drawable.ic_drive_white_24dp,
                        ActionCallback2(
                            this@ListChooser.context, action, callback, 1))
                    // Both arrays are passed with identical indexing, so a tapped position
                    // identifies the matching path.
                    setItems(nameList,
                        ItemActionHandler(
                            this@ListChooser.context,
                            backList, nameList,1))
                    setNegativeButton(android.R.string.cancel, null)
                    showFragment(
                        (this@ListChooser.context
                                as FragmentActivity)
                            .supportFragmentManager)
                }
            }

        }
    }
}
