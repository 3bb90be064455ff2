/*
 * Runs one of three jobs, fixed by the public constructor that built the instance. Each
 * constructor stores its arguments into the shared slots in its own order, and run() casts them
 * back. The first two jobs forward their values to a library call. The third finishes a text memo
 * save in ActivityTextMemoEdit. On success it hides the keyboard, refreshes widgets, and then
 * either starts ActivityESMemo or stores the article id before finishing the activity. When the
 * save flag is false it shows a failure dialog instead.
 */
package app.tasks

import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.ui.AlertMessage
import app.ui.AppHelper
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.ActivityTextMemoEdit
import com.braleria.esmemo.ActivityWidgetConfig
import com.braleria.esmemo.R
import com.inmobi.media.L1_2
import com.inmobi.media.N4
import com.inmobi.media.h2_2
import com.revenuecat.purchases.PostPendingTransactionsHelper
import kotlin.jvm.internal.Ref

/**
 * Runnable whose work is chosen by the constructor used.
 */
class UiTask private constructor(
    private val type: Int,
    private val p1: Any?,
    private val value: Boolean,
    private val p3: Any?,
    private val p4: Any?,
    private val p5: Any?
) : Runnable {

    /**
     * Type 0 stores the string in p1 and the map in p3.
     */
    constructor(str: String, map: Map<*, *>, value: Boolean, adResponseHandler: N4, adRequestCallback: L1_2) : this(
        0,
        str,
        value,
        map,
        adResponseHandler,
        adRequestCallback
    )

    /**
     * Type 1 stores the helper in p3 and the nullable string in p1, the reverse of the order the
     * parameters are listed.
     */
    constructor(helper: PostPendingTransactionsHelper, str: String?, value: Boolean, firstAction: Function1<*, *>, secondAction: Function1<*, *>) : this(
        1,
        str,
        value,
        helper,
        firstAction,
        secondAction
    )

    /**
     * Type 2 puts showToast in the boolean slot, the success flag in p3, the activity in p4 and
     * the article id holder in p5.
     */
    constructor(alertMessage: AlertMessage?, successRef: Ref.BooleanRef, activityTextMemoEdit: ActivityTextMemoEdit, showToast: Boolean, articleIdRef: Ref.LongRef) : this(
        2,
        alertMessage,
        showToast,
        successRef,
        activityTextMemoEdit,
        articleIdRef
    )

    override fun run() {
        when (type) {
            0 -> {
                h2_2.a(p1 as String, p3 as MutableMap<String, *>, value, p4 as N4, p5 as L1_2)
            }
            1 -> {
                PostPendingTransactionsHelper.a(p3 as PostPendingTransactionsHelper, p1 as String?, value, p4 as Function1<*, *>, p5 as Function1<*, *>)
            }
            else -> {
                val alertMessage = p1 as AlertMessage?
                alertMessage?.dismiss()
                // The BooleanRef carries whether the save succeeded. It is read when the task
                // runs, not when the task was built.
                if ((p3 as Ref.BooleanRef).element) {
                    val activity = p4 as ActivityTextMemoEdit
                    val editTexts = arrayOf<android.widget.EditText?>(activity._memoSubject, activity._memoBody)
                    // Each field is checked on its own, so a null field or a missing input method
                    // service only skips hiding for that field.
                    val imm = activity.getSystemService("input_method") as? InputMethodManager
                    for (editText in editTexts) {
                        if (editText != null && imm != null) {
                            imm.hideSoftInputFromWindow(editText.windowToken, 0)
                        }
                    }
                    ActivityWidgetConfig.updateWidgets(activity.applicationContext)
                    if (value) {
                        val message = activity.getString(R.string.msg_memo_saved) ?: ""
                        if (message.isNotEmpty()) {
                            // AppHelper.lastFetchTime is a shared static value. If the last toast
                            // was at 10000 ms, a save at 11500 shows nothing because 12000 is not
                            // below 11500. A save at 12500 shows the toast and moves the mark to
                            // 12500.
                            val now = System.currentTimeMillis()
                            // Show the toast at most once every two seconds
                            if (AppHelper.lastFetchTime + 2000L < now) {
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                                AppHelper.lastFetchTime = now
                            }
                        }
                    }
                    val articleIdRef = p5 as Ref.LongRef
                    // A memo that was sent in directly restarts ActivityESMemo with data
                    // "5,<folderId>,<articleId>", where an article id of -1 becomes 0, so folder 7
                    // with id -1 gives "5,7,0". Otherwise the id is only copied back onto the
                    // activity.
                    if (activity._isSentDirectly) {
                        val articleId = articleIdRef.element
                        val intent = Intent(activity, ActivityESMemo::class.java)
                        intent.addFlags(872415232)
                        intent.data = Uri.parse("5," + activity._folderId + "," + if (articleId == -1L) 0L else articleId)
                        activity.startActivity(intent)
                    } else {
                        activity._articleId = articleIdRef.element
                    }
                    // finishWithResult() runs in both cases, after the new activity has been
                    // started or the id has been stored.
                    activity.finishWithResult()
                } else {
                    val activity = p4 as ActivityTextMemoEdit
                    // On failure, a memo that was sent in directly has its folder id reset to 0
                    // before the dialog is shown.
                    if (activity._isSentDirectly) {
                        activity._folderId = 0L
                    }
                    val title = activity.getString(R.string.title_save_failed)
                    val dialog = AppHelper.createLightTheme(activity)
                    dialog.setTitle(title)
                    // Every "%d" in the limit message is replaced by the fixed text 1000.
                    dialog.setMessage(activity.getString(R.string.limit_items_message).replace("%d", "1000"))
                    dialog.setPositiveButton(android.R.string.ok, null)
                    dialog.showFragment(activity.supportFragmentManager)
                }
            }
        }
    }
}
