/*
 * Callback for a settings text-input dialog. Every mode hides the soft keyboard and dismisses the
 * dialog. Mode 0 then compares the typed text with a confirmation string: a match runs ContextTask
 * with code 9 on a new thread and waits for it, and a mismatch shows a light-themed error dialog.
 */
package app.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R

class KeyboardHideAction(
    private val host: SettingsFragment,
    private val input: EditText,
    private val dialog: AlertDialogFragment,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(thisRef: Any?): Any? {
        when (mode) {
            0 -> {
                val context = host.context2!!
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(input.windowToken, 0)
                dialog.dismissDialog()
                // Both sides are trimmed, so leading or trailing spaces in the input still match.
                if (input.text.toString().trim() == host.context2!!.getString(R.string.dia_input_reset_cnfc_str).trim()) {
                    Thread(ContextTask(host, 9)).apply {
                        start()
                        try {
                            // join blocks the calling thread until the task finishes, and an
                            // interruption just ends the wait.
                            join()
                        } catch (e: InterruptedException) {
                        }
                    }
                } else {
                    AppHelper.createLightTheme(host.context2!!).apply {
                        setTitle(R.string.dia_input_wrong_title)
                        setMessage(R.string.dia_input_reset_wrong_msg)
                        setPositiveButton(android.R.string.ok, null)
                        // Showing the dialog needs context2 to be an ActivityESMemo for its
                        // fragment manager.
                        showFragment((this@KeyboardHideAction.host.context2 as ActivityESMemo).supportFragmentManager)
                    }
                }
            }
            else -> {
                val context = host.context2!!
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(input.windowToken, 0)
                dialog.dismissDialog()
            }
        }
        return Unit
    }
}
