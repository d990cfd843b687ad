/*
 * Immutable settings screen state: sound and vibration switches plus the version text.
 */
package app.settings

import app.base.EffectRequest

data class SettingUiState(
    val soundSwitch: Boolean,
    val vibrationSwitch: Boolean,
    val appVersion: String,
) : EffectRequest
