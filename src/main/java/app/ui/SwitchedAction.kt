/*
 * Turns one invoke call into one of eight behaviours chosen by caseId, casting target, payload and
 * input to types that depend on the case. Cases 0 to 6 cover preparing a native ad loader,
 * dismissing dialogs and starting Drive sign-in or the Drive picker, and refreshing subscription
 * entitlements. They also cover starting background work for a settings or folder fragment,
 * building an add-category name dialog, and pasting clipboard text into a field. Every other
 * caseId goes to the last branch. Each path returns Unit, and passing the wrong argument types for
 * a case throws ClassCastException.
 */
package app.ui

import android.content.ClipData
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.prefs.PreferenceUtils
import app.tasks.MultiActionRunnable
import com.PinkiePie
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.revenuecat.purchases.CustomerInfo
import kotlin.jvm.internal.Ref

// Runs one of several dialog and callback actions, selected by caseId
class SwitchedAction(val caseId: Int, val target: Any?, val payload: Any?) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (caseId) {
            0 -> {
                // When index 1 holds no string, the case stops here and prepares nothing.
                val adId = NativeAdViews.decodedValues[1] as String?
                if (adId == null) return Unit

                val context: Context = target as FragmentActivity
                val prefs = PreferenceUtils.getPreferences(context.applicationContext)
                // A missing preference object or key falls back to "0", and a value that is not a
                // number, such as "abc", makes toInt throw, so theme becomes 0.
                val theme = try {
                    (prefs?.getString("esm_theme", "0") ?: "0").toInt()
                } catch (e: Exception) {
                    0
                }
                // Both holders are shared by the ad callback and the listener, so each sees
                // changes made by the other.
                val sizeRef = Ref.IntRef()
                val cancelled = Ref.BooleanRef()
                // Index 1 here matches the 1 given to AdListenerAdapter below.
                NativeAdViews.cacheKeys[1] = payload as PendingLaunch
                AdLoader.Builder(context, adId)
                    .forNativeAd(NativeAdLoader(context, cancelled, theme, sizeRef))
                    .withAdListener(AdListenerAdapter(cancelled, 1))
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setAdChoicesPlacement(
                                // AdChoices goes to the top-left corner for right-to-left layouts
                                try {
                                    if (context.resources?.configuration?.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL) NativeAdOptions.ADCHOICES_TOP_LEFT else NativeAdOptions.ADCHOICES_TOP_RIGHT
                                } catch (e: Exception) {
                                    NativeAdOptions.ADCHOICES_TOP_RIGHT
                                }
                            )
                            .build()
                    ).build()
                AdRequest.Builder().build()
                PinkiePie.DianePie()
                return Unit
            }
            1 -> {
                // The dialog is always dismissed and the callback below always runs; Drive sign-in
                // is tried only when a context exists and both Play services and the network are
                // available.
                val dialog = input as AlertDialogFragment
                dialog.dismissDialog()
                val context = target as Context?
                if (context != null && DriveBackup.isPlayServicesAvailable(context) && DriveBackup.isNetworkAvailable(context)) {
                    DriveBackup.signInToDrive(context, false, ExitController(context as ActivityESMemo))
                }
                (payload as ActionCallback3).onAction()
                return Unit
            }
            2 -> {
                val dialog = input as AlertDialogFragment
                (target as Ref.BooleanRef).element = true
                dialog.dismissDialog()
                DriveBackup.launchOpenPicker(payload as Context, true)
                return Unit
            }
            3 -> {
                val info = input as CustomerInfo
                // Entitlements are refreshed from the new CustomerInfo before the callback is told
                // true.
                PremiumManager.refreshEntitlements(target as Context, info, null)
                (payload as SubscriptionCallback).invoke(true)
                return Unit
            }
            4 -> {
                val dialog = input as AlertDialogFragment
                val options = payload as BooleanArray
                val fragment = target as SettingsFragment
                // The thread is not joined, so invoke returns while MultiActionRunnable, started
                // with code 26, is still running.
                val thread = Thread(MultiActionRunnable(fragment, options, dialog, 26))
                thread.start()
                return Unit
            }
            5 -> {
                val dialog = input as AlertDialogFragment
                val fragment = target as SettingsFragment
                // The view gets the fragment container's layout params without being attached;
                // each context2!! throws if context2 is null.
                val dialogView = LayoutInflater.from(fragment.context2!!)
                    .inflate(R.layout.dialog_edit_text_titled, fragment.container, false) as LinearLayout
                val config = AppHelper.createThemeConfig(fragment.context2!!)
                val padding = fragment.context2!!.resources.getDimensionPixelSize(R.dimen.esmemo_linespc_1p)
                (payload as AlertDialogFragment).dismissDialog()
                val editText = dialogView.findViewById<EditText>(R.id.cmnnewdlg_edit_text_name)
                AppHelper.applyButtonStyle(fragment.context2!!, editText, fragment.theme, padding, 0, padding, 0, false)
                editText.setHintTextColor(AppHelper.getAccentColor(fragment.theme, false))
                editText.setTextColor(AppHelper.getAccentColor(fragment.theme, true))
                // Caps the entered name at 50 characters on a single line.
                editText.setFilters(arrayOf<android.text.InputFilter>(android.text.InputFilter.LengthFilter(50)))
                editText.setSingleLine(true)
                val hint = dialogView.findViewById<TextView>(R.id.cmnnewdlg_txt_hint)
                // For a hint resource "Enter %s" and a title " Name ", the hint shows "Enter
                // Name".
                hint.setText(
                    fragment.context2!!.getString(R.string.cmnnewdlg_txt_hint).replace(
                        "%s",
                        fragment.context2!!.getString(R.string.cmnnewdlg_title).trim()
                    )
                )
                hint.setTextColor(AppHelper.getAccentColor(fragment.theme, true))
                config.setTitle(R.string.title_add_category)
                config.setCustomView(dialogView)
                // Both buttons share one KeyboardHideAction type with the same field and dialog,
                // told apart by 0 for OK and 1 for cancel.
                config.setPositiveButton(android.R.string.ok, KeyboardHideAction(fragment, editText, config, 0))
                config.setNegativeButton(android.R.string.cancel, KeyboardHideAction(fragment, editText, config, 1))
                config.showFragment((fragment.context2 as ActivityESMemo).supportFragmentManager)
                return Unit
            }
            6 -> {
                val dialog = input as AlertDialogFragment
                // Only the first clip item is used; an empty clip makes getItemAt throw.
                val text = (payload as ClipData).getItemAt(0).text
                val textField = target as EditText
                textField.setText(text)
                // The cursor is placed after the pasted text.
                AppUtils.moveCursorToEnd(textField)
                return Unit
            }
            else -> {
                val dialog = input as AlertDialogFragment
                val state = payload as SelectionState
                val fragment = target as TextMemoFolderFragment
                // Unlike case 4, this branch blocks the calling thread until BackgroundTask
                // finishes, and an interrupt while waiting is ignored.
                val thread = Thread(BackgroundTask(fragment, state, dialog, 8))
                thread.start()
                try {
                    thread.join()
                } catch (e: InterruptedException) {
                }
                return Unit
            }
        }
    }
}
