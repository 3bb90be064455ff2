/*
 * Builds and shows a read-only dialog listing four timestamps, each under its own label, styled
 * with the given theme color and text scale. The task is a Runnable, so nothing happens until run
 * is called. run inflates the layout, styles the four labels and four date fields, and formats
 * each date with a medium-date, short-time formatter. It then hands the view to a themed dialog
 * shown through the hosting activity. The dates come in as Ref.LongRef holders, so run shows
 * whatever values they hold when it executes, not when the task was built.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.CSVAutoFitTextView
import com.braleria.esmemo.R
import java.text.DateFormat
import kotlin.jvm.internal.Ref

class DateDetailsTask(
    val context: Context?,
    val parent: ViewGroup?,
    val color: Int,
    val textSize: Float,
    val firstDate: Ref.LongRef,
    val secondDate: Ref.LongRef,
    val thirdDate: Ref.LongRef,
    val fourthDate: Ref.LongRef
) : Runnable {

    /**
     * Inflates views and commits a dialog fragment, so it needs the main thread and a non-null
     * context that is an ActivityESMemo.
     */
    override fun run() {
        // Passing parent with attachToRoot false lets parent supply layout params only; the view
        // stays detached so the dialog can take it as its custom view.
        val view = LayoutInflater.from(context).inflate(R.layout.date_details_dialog, parent, false) as LinearLayout
        val formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        // One padding value is reused as the left and right padding of all four date fields; the
        // !! throws if context is null.
        val padding = context!!.resources.getDimensionPixelSize(R.dimen.esmemo_linespc_1p)

        val label1 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_label1)
        label1.setTextColor(AppHelper.getAccentColor(color, true))
        // Labels use the textsize_3 dimension and dates use textsize_4, both scaled by the same
        // textSize factor.
        AppHelper.setTextSizeScaled(context, label1, R.dimen.esmemo_textsize_3, textSize)

        val label2 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_label2)
        label2.setTextColor(AppHelper.getAccentColor(color, true))
        AppHelper.setTextSizeScaled(context, label2, R.dimen.esmemo_textsize_3, textSize)

        val label3 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_label3)
        label3.setTextColor(AppHelper.getAccentColor(color, true))
        AppHelper.setTextSizeScaled(context, label3, R.dimen.esmemo_textsize_3, textSize)

        val label4 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_label4)
        label4.setTextColor(AppHelper.getAccentColor(color, true))
        AppHelper.setTextSizeScaled(context, label4, R.dimen.esmemo_textsize_3, textSize)

        // A zero timestamp means the date is not set and is shown as a dash
        val date1 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_date1)
        // Horizontal padding only; top and bottom are passed as zero.
        AppHelper.applyButtonStyle(context, date1, color, padding, 0, padding, 0, false)
        date1.setTextColor(AppHelper.getAccentColor(color, true))
        AppHelper.setTextSizeScaled(context, date1, R.dimen.esmemo_textsize_4, textSize)
        // format(Object) treats the Long as epoch milliseconds, so 86400000 shows one day after
        // the epoch in the device time zone, while 0 shows the dash.
        date1.text = if (firstDate.element == 0L) "–" else formatter.format(firstDate.element)

        val date2 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_date2)
        AppHelper.applyButtonStyle(context, date2, color, padding, 0, padding, 0, false)
        date2.setTextColor(AppHelper.getAccentColor(color, true))
        AppHelper.setTextSizeScaled(context, date2, R.dimen.esmemo_textsize_4, textSize)
        date2.text = if (secondDate.element == 0L) "–" else formatter.format(secondDate.element)

        val date3 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_date3)
        AppHelper.applyButtonStyle(context, date3, color, padding, 0, padding, 0, false)
        date3.setTextColor(AppHelper.getAccentColor(color, true))
        AppHelper.setTextSizeScaled(context, date3, R.dimen.esmemo_textsize_4, textSize)
        date3.text = if (thirdDate.element == 0L) "–" else formatter.format(thirdDate.element)

        val date4 = view.findViewById<CSVAutoFitTextView>(R.id.date_details_dates_date4)
        AppHelper.applyButtonStyle(context, date4, color, padding, 0, padding, 0, false)
        date4.setTextColor(AppHelper.getAccentColor(color, true))
        AppHelper.setTextSizeScaled(context, date4, R.dimen.esmemo_textsize_4, textSize)
        date4.text = if (fourthDate.element == 0L) "–" else formatter.format(fourthDate.element)

        val dialog = AppHelper.createThemeConfig(context)
        dialog.setTitle(R.string.par_common_details)
        dialog.setCustomView(view)
        // The OK button has no listener, so no result is sent back from the dialog.
        dialog.setPositiveButton(android.R.string.ok, null)
        // The cast throws ClassCastException if the context is any other activity type.
        dialog.showFragment((context as ActivityESMemo).supportFragmentManager)
    }
}
