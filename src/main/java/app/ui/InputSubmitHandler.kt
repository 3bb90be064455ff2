/*
 * Handles the confirm button of a passcode dialog, choosing a check by actionType. Blank input is
 * ignored. Otherwise, modes 0 and 1 decrypt the input with the session's prefix and compare it
 * with the first entry of DecodedStringMap.values. Mode 2 encrypts the input with that entry to
 * set a new code, and mode 3 compares it with expectedCode. A match closes the dialog or hands
 * work to a background thread, while a mismatch clears the field and shows a throttled toast.
 */
package app.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import app.tasks.ActionTask
import com.braleria.esmemo.R
import video.cache.VideoCacheStore

class InputSubmitHandler(
    @JvmField val input: EditText,
    @JvmField val actionType: Int,
    @JvmField val session: RepeatRule?,
    @JvmField val context: Context?,
    @JvmField val dialog: AlertDialogFragment,
    @JvmField val callback: Callback2?,
    @JvmField val expectedCode: String?,
    @JvmField val container: ViewGroup?,
    @JvmField val density: Float
) : Function1<Any?, Unit> {

    override fun invoke(clicked: Any?) {
        val userInput = input.text.toString().trim()
        if (AppUtils.isBlank(userInput)) return

        // A missing entry becomes an empty string, so the comparisons still run.
        val activeUnitId = DecodedStringMap.values[0] as String? ?: ""

        when (actionType) {
            0 -> {
                val decoded = VideoCacheStore(3).decryptSafe(userInput, session?.prefix)
                // A match hides the keyboard and dismisses the dialog before reporting success
                // through callback.
                if (decoded == activeUnitId) {
                    AppUtils.hideKeyboard(context, input)
                    dialog.dismissDialog()
                    callback?.onDone()
                } else {
                    val retryInput = input
                    retryInput.setText("")
                    val err = context?.getString(R.string.msg_wrong_passcode) ?: ""
                    if (context != null && err.isNotEmpty()) {
                        val now = System.currentTimeMillis()
                        // Toasts are limited to one per 2 seconds across all modes through
                        // AppHelper.lastFetchTime: after one at 0 ms, a mismatch at 1500 ms shows
                        // nothing and one at 2001 ms shows again.
                        if (AppHelper.lastFetchTime + 2000L < now) {
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
                            AppHelper.lastFetchTime = now
                        }
                    }
                }
            }
            1 -> {
                val decoded = VideoCacheStore(3).decryptSafe(userInput, session?.prefix)
                if (decoded == activeUnitId) {
                    // ActionTask receives the dialog and callback and runs off the calling thread.
                    val actionThread = Thread(ActionTask(context, session, input, dialog, callback, 5))
                    actionThread.start()
                } else {
                    val retryInput2 = input
                    retryInput2.setText("")
                    val err = context?.getString(R.string.msg_wrong_passcode) ?: ""
                    if (context != null && err.isNotEmpty()) {
                        val now = System.currentTimeMillis()
                        if (AppHelper.lastFetchTime + 2000L < now) {
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
                            AppHelper.lastFetchTime = now
                        }
                    }
                }
            }
            2 -> {
                val encrypted = VideoCacheStore(3).encrypt(userInput, activeUnitId)
                AppUtils.hideKeyboard(context, input)
                // If encryption returns the key unchanged, the dialog stays open and nothing is
                // posted.
                if (encrypted != activeUnitId) {
                    dialog.dismissDialog()
                    val postTask = PostWhenVisible(dialog, context, container, density, session, userInput, callback)
                    // Started without join, as in actions 1 and 3, so the caller doesn't wait for
                    // it.
                    Thread(postTask).start()
                }
            }
            3 -> {
                // Plain string comparison with the code typed earlier; a null expectedCode never
                // matches.
                if (userInput == expectedCode) {
                    val actionThread = Thread(
                        com.vungle.ads.internal.ui.d_2(session, userInput, context, input, dialog, callback, 2)
                    )
                    actionThread.start()
                } else {
                    val retryInput3 = input
                    retryInput3.setText("")
                    // A failed confirmation shows a different message from modes 0 and 1.
                    val err = context?.getString(R.string.msg_wrong_passcode_confirm) ?: ""
                    if (context != null && err.isNotEmpty()) {
                        val now = System.currentTimeMillis()
                        if (AppHelper.lastFetchTime + 2000L < now) {
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
                            AppHelper.lastFetchTime = now
                        }
                    }
                }
            }
        }
    }
}
