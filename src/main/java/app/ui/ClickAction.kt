/*
 * Handles clicks for three cases selected by type. Types 0 and 1 build dark-themed item dialogs
 * for a BirthdayFragment and pass the two CSVAutoFitTextView arguments to PickerChangeListener.
 * Type 0 shows its dialog only when a Korean locale is configured, and otherwise opens the date
 * input directly. Any other type hides the LinearLayout owner, removes the list's scroll listener
 * and opens help.
 */
package app.ui

import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.braleria.esmemo.CSVAutoFitTextView
import com.braleria.esmemo.R
import java.util.Locale

/**
 * onClick ignores the view it receives; this.view is always the view given at construction.
 */
class ClickAction(
    val owner: Any?,
    val view: View,
    val extra: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val birthdayFragment = owner as BirthdayFragment?
                val locales = birthdayFragment!!.context?.resources?.configuration?.locales
                val timeInput = this.view as CSVAutoFitTextView
                val dateInput = extra as CSVAutoFitTextView
                // Every configured locale is checked, not only the first, so "ko" anywhere in the
                // list selects the dialog.
                if (locales != null) {
                    val size = locales.size()
                    var index = 0
                    while (index < size) {
                        if (locales[index].language == "ko") {
                            val themedBuilder = AppHelper.createDarkTheme(birthdayFragment.context!!)
                            themedBuilder.setTitle(birthdayFragment.context!!.getString(R.string.birthDateType))
                            themedBuilder.setItems(
                                arrayOf<CharSequence>("양력으로 입력", "음력으로 입력"),
                                PickerChangeListener(birthdayFragment, timeInput, dateInput, 1)
                            )
                            themedBuilder.setNegativeButton(android.R.string.cancel, null)
                            val supportFragmentManager = (birthdayFragment.context as FragmentActivity).supportFragmentManager
                            themedBuilder.showFragment(supportFragmentManager)
                            // Returning here skips showDateInput, so the direct date input opens
                            // only when no locale matches.
                            return
                        }
                        index++
                    }
                }
                birthdayFragment.showDateInput(timeInput, dateInput, true)
            }

            1 -> {
                // Twelve entries: index 0 holds the unnotice label, 1 holds today, and 2 to 11
                // hold the daysBefore text for 1 to 10 days. For example, index 4 is the template
                // with %d replaced by 3.
                val charSequenceArray = Array<CharSequence>(12) { "" }
                val birthdayList = owner as BirthdayFragment?
                charSequenceArray[0] = birthdayList!!.context!!.resources.getString(R.string.unnotice)
                charSequenceArray[1] = birthdayList.context!!.resources.getString(R.string.today)
                for (index in 0..9) {
                    // %01d leaves every number from 1 to 10 unchanged; the chosen locale decides
                    // which digit characters are used.
                    val template = birthdayList.context!!.resources.getString(R.string.daysBefore)
                    val context = birthdayList.context
                    val locale = (if (context == null) Locale.getDefault() else com.google.android.gms.internal.ads.a_2.p(context, 0))
                        ?: Locale.getDefault()
                    charSequenceArray[index + 2] = AppHelper.localizeDays(
                        template.replace(
                            "%d",
                            String.format(locale, "%01d", index + 1)
                        )
                    )
                }
                val themedBuilder = AppHelper.createDarkTheme(birthdayList.context!!)
                themedBuilder.setTitle(R.string.noticeDate)
                // PickerChangeListener gets mode 0 here and mode 1 in the locale dialog, with the
                // same pair of views.
                themedBuilder.setItems(charSequenceArray, PickerChangeListener(birthdayList, this.view as CSVAutoFitTextView, extra as CSVAutoFitTextView, 0))
                themedBuilder.setNegativeButton(android.R.string.cancel, null)
                val supportFragmentManager = (birthdayList.context as FragmentActivity).supportFragmentManager
                themedBuilder.showFragment(supportFragmentManager)
            }

            else -> {
                // The premium flag is read, but the banner is hidden in every case
                @Suppress("UNUSED_VARIABLE")
                val isPremium: Boolean = PremiumManager.instance.isPremium
                if (1 != 0) {
                    (owner as LinearLayout?)!!.visibility = View.GONE
                    (this.view as AbsListView).setOnScrollListener(null as AbsListView.OnScrollListener?)
                }
                // extra must be the FragmentActivity for this type; help opens after the banner is
                // hidden.
                AppUtils.openHelp(extra as FragmentActivity?)
            }
        }
    }
}
