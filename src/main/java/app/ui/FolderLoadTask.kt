/*
 * Runs one of two jobs, chosen by which constructor built the object. Mode 0 refills the given
 * list from an ActivityFolderEdit's folder list and then asks it to load rowId. Mode 1 reads the
 * f_count column of folder rowId on the calling thread and posts the value to the main thread as
 * BoundActionRunnable code 27 for a PositionListener. The posted value is -1 when the row is
 * missing or the count cannot be parsed.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.tasks.BoundActionRunnable
import com.braleria.esmemo.ActivityFolderEdit

class FolderLoadTask : Runnable {
    /**
     * Holds the ArrayList in mode 0 and a Context in mode 1.
     */
    val context: Any?
    val target: Any?
    val rowId: Long
    val type: Int

    constructor(context: ArrayList<*>, target: ActivityFolderEdit, rowId: Long) {
        this.type = 0
        this.context = context
        this.target = target
        this.rowId = rowId
    }

    constructor(context: Context, rowId: Long, target: PositionListener) {
        this.type = 1
        this.context = context
        this.rowId = rowId
        this.target = target
    }

    override fun run() {
        val activityFolderEdit = target
        val id = rowId
        when (type) {
            0 -> {
                @Suppress("UNUSED_VARIABLE")
                val mode = ActivityFolderEdit.staticInit
                @Suppress("UNCHECKED_CAST")
                val arrayList = context as ArrayList<Any?>
                // Cleared before addAll, so the list matches folderList exactly, and ends up empty
                // when folderList is null.
                arrayList.clear()
                val edit = activityFolderEdit as ActivityFolderEdit
                val folderList = edit.folderList
                if (folderList != null) {
                    arrayList.addAll(folderList)
                }
                edit.loadFolder(id)
            }

            else -> {
                val handler = Handler(Looper.getMainLooper())
                val db = app.store.LocalDataStore(context as Context?)
                val number = 0
                // Starts at -1 and is overwritten only when the folder row exists; a failed parse
                // also leaves i at -1.
                val countOf = kotlin.jvm.internal.Ref.IntRef()
                var i = -1
                countOf.element = -1
                db.open(number)
                val folderById = db.getFolderById(id)
                if (folderById.count != 0) {
                    val columnIndex = folderById.getColumnIndex("f_count")
                    val string = if (columnIndex < 0) "" else folderById.getString(columnIndex)
                    try {
                        i = Integer.parseInt(string)
                    } catch (unused: Exception) {
                    }
                    countOf.element = i
                }
                folderById.close()
                db.close()
                // Posted after the cursor and database are closed, so the listener receives only
                // the count.
                handler.post(BoundActionRunnable(27, activityFolderEdit as PositionListener, countOf))
            }
        }
    }
}
