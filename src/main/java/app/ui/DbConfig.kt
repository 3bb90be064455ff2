package app.ui

import android.content.Context

/** Where the app keeps its data. */
object DbConfig {
    /** The copied backup file (DriveBackup's temp file) that is checked before a restore uses it. */
    @JvmStatic
    fun databaseName(context: Context?): String = DriveBackup.getTempFilePath(context)
}
