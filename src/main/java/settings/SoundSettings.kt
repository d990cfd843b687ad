package settings

/** The settings switches under the names the sound player (soundEnabled()) and ScreenCallbacks (firstSwitch(),
 *  secondSwitch()) read: app.settings.SettingsFlag. */
typealias SoundSettings = app.settings.SettingsFlag
typealias SettingsSwitches = app.settings.SettingsFlag
