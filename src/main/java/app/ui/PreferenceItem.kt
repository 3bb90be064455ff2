package app.ui

/**
 * isEnabled, summary and isSwitchOn are var so rows update in place.
 */
data class PreferenceItem(
    val tag: String,
    val parent: String,
    val isGroup: Boolean,
    var isEnabled: Boolean,
    val title: String,
    var summary: String,
    val isSwitch: Boolean,
    var isSwitchOn: Boolean = false
)
