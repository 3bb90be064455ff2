package app.ui

import android.os.Handler
import android.os.Looper

/**
 * Kind 0 runs on its own thread for the "General_OpenList" row: it flips "OpenFolderWhenStart",
 * then posts the reload to the main thread. Kind 4 applies the theme just chosen. Every other kind is posted to the main thread after a
 * setting was saved off it (kind 5: the birthday notification time, TaskRunnable 5): shows the
 * settings again with the new values.
 */
class SettingsActionTask(@JvmField val fragment: SettingsFragment, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            val on = try { fragment.prefs?.getBoolean("OpenFolderWhenStart", false) ?: false } catch (_: Exception) { false }
            AppHelper.savePreferences(fragment.context2, ListItem2("OpenFolderWhenStart", !on))
            Handler(Looper.getMainLooper()).post(SettingsActionTask(fragment, 1))
            return
        }
        if (kind == 4) {
            // After the theme choice (EventLogTask): the new theme's colours on the settings
            // screen, the window and the drawer.
            AppHelper.applyTheme(fragment.context2, fragment.theme)
            return
        }
        fragment.loadPreferences()
    }
}
