package app.ui

/**
 * isEnabled, summary, isSwitchOn and isVisible are var so rows update in place. A row that is not
 * visible stays in the list but is not shown on its screen.
 */
data class PreferenceItem(
    @JvmField val tag: String,
    @JvmField val parent: String,
    @JvmField val isGroup: Boolean,
    @JvmField var isEnabled: Boolean,
    @JvmField val title: String,
    @JvmField var summary: String,
    @JvmField val isSwitch: Boolean,
    @JvmField var isSwitchOn: Boolean = false,
    @JvmField var isVisible: Boolean = true
)
