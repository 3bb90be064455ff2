package app.ui

/**
 * Posted to the main thread after a setting was saved off it (kind 5: the birthday notification
 * time, TaskRunnable 5): shows the settings again with the new values.
 */
class SettingsActionTask(@JvmField val fragment: SettingsFragment, @JvmField val kind: Int) : Runnable {
    override fun run() {
        fragment.loadPreferences()
    }
}
