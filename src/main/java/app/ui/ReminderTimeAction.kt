/*
 * Two-argument callback that receives a dialog and an Int choice. Modes 0 to 5 start an
 * EventLogTask on a new thread with the value and a remapped code, then dismiss the dialog. Mode 0
 * passes 4, mode 1 passes 0, mode 4 passes 1, and modes 2, 3 and 5 pass their own number. Any
 * other mode treats the value as a menu choice: 0 switches the reminder off and 1 opens a time
 * picker preset from the stored time.
 */
package app.ui

import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R

class ReminderTimeAction(private val host: SettingsFragment, private val mode: Int) : (Any?, Any?) -> Any? {
    override fun invoke(dialogArg: Any?, valueArg: Any?): Any? {
        // Both casts fail on any other type, and the value must not be null.
        val dialog = dialogArg as AlertDialogFragment
        val value = valueArg as Int
        when (mode) {
            0 -> {
                Thread(EventLogTask(host, value, 4)).start()
                dialog.dismissDialog()
            }
            1 -> {
                Thread(EventLogTask(host, value, 0)).start()
                dialog.dismissDialog()
            }
            2 -> {
                Thread(EventLogTask(host, value, 2)).start()
                dialog.dismissDialog()
            }
            3 -> {
                Thread(EventLogTask(host, value, 3)).start()
                dialog.dismissDialog()
            }
            4 -> {
                Thread(EventLogTask(host, value, 1)).start()
                dialog.dismissDialog()
            }
            5 -> {
                Thread(EventLogTask(host, value, 5)).start()
                dialog.dismissDialog()
            }
            else -> when (value) {
                0 -> {
                    Thread(TaskRunnable(5, host, "off")).start()
                }
                1 -> {
                    // Stored reminder time, "HH:mm" or "off"
                    val preferences = host.prefs
                    // A missing prefs object or any failure while reading it leaves the 07:00
                    // default.
                    var time = "07:00"
                    try {
                        val stored = if (preferences != null) {
                            try {
                                preferences.getString("bir_time", "07:00") ?: "07:00"
                            } catch (e: Exception) {
                                "07:00"
                            }
                        } else {
                            "07:00"
                        }
                        time = stored.trim()
                    } catch (e: Exception) {
                    }
                    var minute = 0
                    val parts = AppUtils.split(time, ':', 2, false)
                    var hour = 7
                    // For "off" the picker opens at the 7 and 0 defaults; otherwise the hour and
                    // minute are parsed with 7 and 0 as fallbacks, so "21:30" opens at 21:30.
                    if (parts[0] != "off") {
                        hour = AppUtils.parseIntOrDefault(parts[0], 7)
                        minute = AppUtils.parseIntOrDefault(parts[1], 0)
                    }
                    // The picker needs context2 to be non-null and to be an ActivityESMemo, which
                    // supplies the fragment manager.
                    val picker = AppHelper.createPicker(host.context2!!, 2)
                    picker.hourOfDay = hour
                    picker.minuteOfHour = minute
                    val title = picker.context.getString(R.string.title_birthday_notice_time)
                    picker.getDialog().setTitle(title)
                    // The picked time is handled by CallbackTask.onPick, which saves "HH:MM", not by this action.
                    picker.listener = CallbackTask(host, 4)
                    picker.show((host.context2 as ActivityESMemo).supportFragmentManager)
                }
            }
        }
        return Unit
    }
}
