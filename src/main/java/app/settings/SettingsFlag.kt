package app.settings

import app.cache.CacheProvider
import app.cache.KeyValueStore
import app.util.CommonUtils

/**
 * The sound and vibration switches, one value each. The settings screen writes them here and to the key-value store
 * ("sound_enable", "vibration_enable"); until the user sets one, it is the remote config's Sound_Switch /
 * Vibration_Switch (CommonUtils.isLoggingEnabled / isSyncEnabled). Also read as UserSettings, settings.SoundSettings
 * and settings.SettingsSwitches.
 */
object SettingsFlag {
    // Null until first read from the store.
    var soundEnabled: Boolean? = null
    var vibrationEnabled: Boolean? = null

    fun eventLogger(): KeyValueStore = CacheProvider.store()

    fun soundEnabled(): Boolean? {
        if (soundEnabled == null) soundEnabled = eventLogger().getBoolean("sound_enable", CommonUtils.isLoggingEnabled)
        return soundEnabled
    }

    fun vibrationEnabled(): Boolean? {
        if (vibrationEnabled == null) vibrationEnabled = eventLogger().getBoolean("vibration_enable", CommonUtils.isSyncEnabled)
        return vibrationEnabled
    }

    val isVibrationOn: Boolean?
        get() = vibrationEnabled()

    fun firstSwitch(): Boolean? = soundEnabled()

    fun secondSwitch(): Boolean? = vibrationEnabled()
}
