/*
 * Reducer that copies the state with one switch set from the event's enabled flag: kind 0 sets
 * sound, any other kind sets vibration.
 */
package app.settings

import app.collection.UiEvent

class SettingUiStateReducer(
    val event: UiEvent,
    val kind: Int
) : (SettingUiState) -> SettingUiState {
    override fun invoke(state: SettingUiState): SettingUiState {
        return when (kind) {
            0 -> state.copy(soundSwitch = (event as SoundToggle).enabled)
            else -> state.copy(vibrationSwitch = (event as VibrationToggle).enabled)

        }
    }
}
