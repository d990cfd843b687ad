package app.settings

import app.cache.CacheProvider

/**
 * The user's settings as the reward flight reads them. Vibration is the "vibration_enable" flag that the settings
 * screen's toggle writes to the key-value store; it is on until turned off.
 */
object UserSettings {
    val isVibrationOn: Boolean?
        get() = CacheProvider.store().getBoolean("vibration_enable", true)
}
