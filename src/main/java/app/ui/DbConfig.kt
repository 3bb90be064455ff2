package app.ui

import android.content.Context

/** Where the app keeps its data. */
object DbConfig {
    /** The file name of the app's SQLite database (the file Drive backups copy). */
    @JvmStatic
    fun databaseName(context: Context?): String = "esmemo.db"
}
