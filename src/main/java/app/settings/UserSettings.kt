package app.settings

/** The user's settings as the reward flight reads them (isVibrationOn): the same switches as SettingsFlag. */
typealias UserSettings = SettingsFlag
