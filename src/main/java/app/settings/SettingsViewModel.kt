/*
 * Holds the settings screen state and turns UI events into state changes, global flags, stored
 * values and analytics events. createInitialState sets both switches on and an empty version. In
 * onIntent, each toggle applies a SettingUiStateReducer through updateState, mirrors the value
 * into SettingsFlag, writes it through eventLogger, and then logs a settings_page_modify event.
 */
package app.settings

import android.os.Bundle
import app.analytics.Analytics
import app.base.BaseViewModel
import app.lifecycle2.LifecycleStore
import app.jigsaw.ui.ScreenCallbacks
import app.collection.UiEvent

class SettingsViewModel : BaseViewModel<SettingUiState>() {
    init {
        updateState(ScreenCallbacks(14) as SettingUiState.() -> SettingUiState)
    }


    override fun createInitialState(): SettingUiState {
        return SettingUiState(
            appVersion = "",
            soundSwitch = true,
            vibrationSwitch = true
        )
    }


    fun onIntent(intent: UiEvent) {
        // This when is a statement, so events other than these three fall through with no effect.
        when (intent) {
            LoadSettings -> {
                // Fails on any non-null value
                if (LifecycleStore.current.value != null) {
                    throw ClassCastException()
                }
            }

            is SoundToggle -> {
                // Kind 0 pairs with SoundToggle; the reducer casts the event by kind, so the two
                // must match.
                updateState(
                    SettingUiStateReducer(intent, 0)
                )

                SettingsFlag.soundEnabled = intent.enabled

                SettingsFlag.eventLogger().putBoolean("sound_enable", intent.enabled)

                val boo = intent.enabled
                val bundle = Bundle()
                bundle.putString("button", "Sound")
                // Maps the flag to text, e.g. enabled = false gives status "close".
                bundle.putString("status", if (boo) "open" else "close")

                Analytics.logEvent(bundle, "settings_page_modify")
            }

            is VibrationToggle -> {
                // Kind 1 takes the reducer's vibration branch, which casts the event to
                // VibrationToggle.
                updateState(
                    SettingUiStateReducer(intent, 1)
                )

                SettingsFlag.vibrationEnabled = intent.enabled

                SettingsFlag.eventLogger().putBoolean("vibration_enable", intent.enabled)


                val boo = intent.enabled
                val bundle = Bundle()
                bundle.putString("button", "Vibration")
                bundle.putString("status", if (boo) "open" else "close")
                Analytics.logEvent(bundle, "settings_page_modify")
            }
        }
    }
}
