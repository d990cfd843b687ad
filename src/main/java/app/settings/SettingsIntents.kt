package app.settings

// Their base is the app's intent base (R8's com.facebook.appevents.g), app.collection.UiEvent.

import app.collection.UiEvent

/** The settings screen's sound switch was set to enabled. */
data class SoundToggle(val enabled: Boolean) : UiEvent()

/** The settings screen's vibration switch was set to enabled. */
data class VibrationToggle(val enabled: Boolean) : UiEvent()

/** Load the stored settings. */
object LoadSettings : UiEvent()
