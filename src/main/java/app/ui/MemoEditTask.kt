/*
 * Runs one of three jobs for the text memo editor, selected by mode. Mode 0 reads folders of kind
 * 5 from LocalDataStore, decodes each name through a ProtectSpec and posts the ids and labels to
 * the main looper. Mode 1 decides whether the edited memo needs saving, inserts or updates it in a
 * transaction and posts a UiTask with the outcome. Any other mode seeds default data. Results
 * reach the UI only through Handler posts, while editor fields are read and written directly.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import app.store.LocalDataStore
import app.tasks.BoundActionRunnable
import app.tasks.MultiActionRunnable
import app.tasks.UiTask
import com.braleria.esmemo.ActivityTextMemoEdit
import com.braleria.esmemo.R
import com.google.android.gms.internal.ads.a_2
import kotlin.jvm.internal.Ref
import video.cache.VideoCacheStore

class MemoEditTask(val editor: ActivityTextMemoEdit, val mode: Int) : Runnable {

    /**
     * The SelectionState argument is ignored; this constructor always selects mode 1, the save
     * job.
     */
    constructor(editor: ActivityTextMemoEdit, marker: SelectionState) : this(editor, 1)

    override fun run() {
        when (mode) {
            0 -> {
                val folderIds = ArrayList<Long>()
                var labels = ArrayList<String>()

                val store = LocalDataStore(editor)
                store.open(0)
                val query = store.getFoldersByKind(5L)
                val count = query.getCount()
                for (i in 0 until count) {
                    val col = query.getColumnIndex("f_id")
                    // A missing column gives an empty string, which fails toLong and leaves the id
                    // 0, so the row is skipped.
                    val idText = if (col < 0) "" else query.getString(col)
                    var idValue = 0L
                    try {
                        idValue = idText.toLong()
                    } catch (e: Exception) {
                    }

                    val col2 = query.getColumnIndex("f_name")
                    val nameValue = if (col2 < 0) "" else query.getString(col2)
                    val col3 = query.getColumnIndex("f_protect")
                    val protectValue = if (col3 < 0) "" else query.getString(col3)
                    // Each row gets its own ProtectSpec built from its f_protect value, which
                    // transformText applies to the name.
                    val decodeSpec = ProtectSpec(VideoCacheStore(3), protectValue, false)
                    if (idValue != 0L) {
                        folderIds.add(idValue)
                        labels.add(decodeSpec.transformText(nameValue))
                    }

                    query.moveToNext()
                }
                query.close()
                store.close()
                // Posted with code 24 after the cursor and store are closed. The two lists stay
                // index-aligned because both get an entry only for a nonzero id.
                Handler(Looper.getMainLooper()).post(MultiActionRunnable(folderIds, editor, labels, 24))
            }
            1 -> {

                // Copies the editor's working strings into subjectText and bodyText before they
                // are checked and saved.
                editor.subjectText = editor._memoSubjStr
                editor.bodyText = editor._memoBodyStr
                val timestamp = System.currentTimeMillis()
                var articleId = -1L
                var canNavigate = true
                val subject = editor.subjectText
                val body = editor.bodyText
                // A part counts as present only when it is non-null and a_2.f gives a nonzero
                // value for it.
                val hasSubject = subject != null && a_2.f(subject) != 0
                val hasBody = body != null && a_2.f(body) != 0

                // Any text counts when sent directly; otherwise the text has to differ from the original
                val needsSave: Boolean = if (editor._isSentDirectly) {
                    hasSubject || hasBody || editor._mustSaveOnFinish
                } else if (hasSubject || hasBody) {
                    // For example, a reopened memo left unchanged matches both backups, so nothing
                    // is saved unless _mustSaveOnFinish is set.
                    editor._editSubjectBkup != subject || editor._editBodyBkup != body || editor._mustSaveOnFinish
                } else {
                    editor._mustSaveOnFinish
                }
                var alertMessage: AlertMessage? = null
                if (needsSave) {
                    // A body of 10000 or more characters gets a please-wait alert, posted before
                    // the save begins; the same alert is later handed to the UiTask.
                    if (editor.bodyText!!.length >= 10000) {
                        alertMessage = AlertMessage(editor, null, editor.getString(R.string.please_wait), 6)
                    }
                }
                if (alertMessage != null) {
                    Handler(Looper.getMainLooper()).post(BoundActionRunnable(28, alertMessage, editor))
                }

                if (needsSave) {
                    val store = LocalDataStore(editor)
                    store.open(1)
                    val query =
                        store.getTextMemosInFolder(editor._folderId)
                    // The count only decides whether a new memo may be added; its cursor is closed
                    // before the transaction begins.
                    val totalNumber = query.count
                    query.close()
                    store.beginTransaction()
                    try {
                        val currentId = editor._articleId
                        if (currentId == 0L) {
                            // A folder holding 1000 or more memos takes no new one: canNavigate
                            // becomes false and articleId stays -1, yet the transaction is still
                            // marked successful.
                            if (totalNumber >= 1000) {
                                canNavigate = false
                            } else {
                                articleId = AppHelper.insertMemo(store, subject ?: "", body ?: "", timestamp, editor._folderId)
                                editor._isSaved = true
                                editor._isNewMemo = true
                            }
                        } else {
                            articleId = currentId
                            // An existing memo is updated whatever the folder count.
                            AppHelper.updateMemo(store, currentId, subject, body, timestamp, -1L, -1L, -1, -1L)
                            editor._isSaved = true
                            editor._isNewMemo = false
                        }
                        store.setTransactionSuccessful()
                        // editor._articleId is not changed above, so isNew is true whenever the
                        // memo had no id before this save, including when the full folder blocked
                        // the insert.
                        val isNew = editor._articleId == 0L

                        AppState.markDirty()
                        // The folder's list reloads when shown next; a new memo also reloads the
                        // drawer's counts.
                        AppState.getFolderTree().dirty = true
                        AppState.getFolderTree().enabled = isNew
                    } catch (e: Exception) {
                        canNavigate = false
                        articleId = -1L
                    } finally {
                        // This runs in finally so the transaction is always ended. Exceptions from
                        // the insert or update leave canNavigate false, so the UI task reports that
                        // nothing was saved.
                        store.endTransaction()
                    }
                    store.close()
                }
                // Results are boxed in Ref objects for the UiTask; when needsSave is false,
                // canNavigate stays true and articleId stays -1.
                Handler(Looper.getMainLooper()).post(
                    UiTask(
                        alertMessage,
                        Ref.BooleanRef().also { it.element = canNavigate },
                        editor,
                        needsSave,
                        Ref.LongRef().also { it.element = articleId }
                    )
                )
            }
            else -> {
                // Any mode other than 0 or 1 only calls seedDefaults with the base context and
                // false.
                AppHelper.seedDefaults(editor.getBaseContext(), false)
            }
        }
    }
}
