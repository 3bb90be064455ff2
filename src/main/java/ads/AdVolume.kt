package ads

/** True while the music stream is muted for a MAX interstitial (restored when it closes). */
object AdVolume {
    @JvmField
    var isMuted: Boolean = false
}
