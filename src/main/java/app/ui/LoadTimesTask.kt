/*
 * Reads four timestamp columns of one memo row on the thread that runs this Runnable, then hands
 * them to a DateDetailsTask posted to the main looper. The order is fixed: open LocalDataStore,
 * query by rowId, parse each column, close the cursor and the store, then post. Any value that
 * cannot be read stays 0. With a null context nothing is queried and nothing is posted.
 */
package app.ui

import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.store.LocalDataStore
import kotlin.jvm.internal.Ref

class LoadTimesTask(val context: Context?,
                    val rowId: Long,
                    val container: ViewGroup,
                    val index: Int,
                    val scaleSize: Float) : Runnable {
    override fun run() {
        val handler = Handler(Looper.getMainLooper())
        if(context != null) {
            val db = LocalDataStore(context).apply { open(0) }
            var cursor: Cursor = db.getTextMemoById(rowId)
            // The mutable LongRef holders are passed by reference to DateDetailsTask, which reads
            // the filled values on the main thread.
            val addTime = Ref.LongRef()
            val editTime = Ref.LongRef()
            val redTime = Ref.LongRef()
            val alarmTime = Ref.LongRef()
            // An empty cursor skips parsing, so DateDetailsTask still gets posted, with all four
            // times at 0.
            if(cursor.count != 0) {
                val t = cursor.getColumnIndex("t_addtime").let {
                    if (it < 0) "" else cursor.getString(it)
                }
                // A missing column yields "", whose toLong throws, so the catch stores 0.
                // Unparseable text is handled the same way.
                addTime.element = try { t.toLong() } catch (_: Exception) { 0 }
                val e = cursor.getColumnIndex("t_edttime").let {
                    if (it < 0) "" else cursor.getString(it)
                }
                editTime.element = try { e.toLong() } catch (_: Exception) { 0 }
                val re = cursor.getColumnIndex("t_redtime").let {
                    if (it < 0) "" else cursor.getString(it)
                }
                redTime.element = try {re.toLong()} catch (_:Exception) {0}
                val al = cursor.getColumnIndex("t_almtime").let {
                    if (it < 0) "" else cursor.getString(it)
                }
                alarmTime.element = try {al.toLong()} catch (_:Exception) {0}
            }
            cursor.close()
            db.close()
            handler.post(
                DateDetailsTask(context, container, index, scaleSize,addTime,editTime,redTime,alarmTime))
        }
    }
}
