package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File
import kotlin.jvm.internal.Ref

/**
 * Runs after DriveFolderTask (mode 0) has looked up the backup folder, and does nothing once the
 * user has cancelled. It uploads the database file esmemo.db under name into that folder (made
 * first when the lookup found none), off the main thread. Then it dismisses the progress message
 * and runs callback; a Drive error dismisses it and shows the sync notice.
 */
class InsertFileTask(val cancelled: Ref.BooleanRef,
                     val progress: AlertMessage,
                     val context: Context,
                     val name: String,
                     val callback: ActionCallback3?)
    : Continuation<Any?, Unit> {
    override fun then(task: Task<Any?>) {
        if (cancelled.element) return
        // task.result rethrows a failure of the folder lookup.
        val folder = task.result as BackupEntry
        val holder = DriveBackup.driveService ?: return
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                var folderId = folder.name
                if (folderId == null) {
                    folderId = holder.drive.files().create(File()
                        .setName(DriveFolderTask.FOLDER_NAME)
                        .setMimeType(DriveFolderTask.FOLDER_MIME)
                        .setParents(listOf("root")))
                        .setFields("id")
                        .execute().id
                }
                val db = java.io.File(context.getDatabasePath("esmemo.db").path)
                holder.drive.files().create(File()
                    .setName(name)
                    .setParents(listOf(folderId)),
                    FileContent("application/x-sqlite3", db))
                    .setFields("id")
                    .execute()
                main.post {
                    if (!cancelled.element) {
                        progress.dismiss()
                        callback?.onAction()
                    }
                }
            } catch (e: Exception) {
                main.post {
                    progress.dismiss()
                    DriveBackup.showSyncNotice(context)
                }
            }
        }.start()
    }
}
