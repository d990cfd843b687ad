package app.settings

import com.facebook.appevents.g

/** The settings screen's sound switch was set to enabled. */
data class SoundToggle(val enabled: Boolean) : g()

/** The settings screen's vibration switch was set to enabled. */
data class VibrationToggle(val enabled: Boolean) : g()

/** Load the stored settings. */
object LoadSettings : g()
