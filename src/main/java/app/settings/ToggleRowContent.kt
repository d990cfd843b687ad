/*
 * Renders one of two contents chosen by mode. Mode 0 shows sound and vibration toggles: their
 * checked values come from the MutableState<SettingUiState> passed as extra, and their change
 * handlers are FooterBar instances bound to the SettingsViewModel in model. Any other mode shows a
 * daily card for the DailyDetail in model, together with the Rect in extra. model and extra are
 * cast without checks, so each mode needs the matching types or a ClassCastException is thrown.
 */
package app.settings

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.jigsaw.ui.ScreenCallbacks
import com.renleria.puzzle.data.model.DailyDetail
import ne.DailyTodayCard
import res.AppSettings as Drawables
import res.StringRes
import content.AnimatedVisibilityContent
import widgets.SettingToggle

class ToggleRowContent(
    @JvmField val mode: Int,
    @JvmField val model: Any?,
    @JvmField val extra: Any?
) : AnimatedVisibilityContent<Any> {
    @Composable
    override fun Any.invoke() {
        when (mode) {
            0 -> {
                val iconSound = Drawables.icon_sound
                val labelSound = StringRes.settings_sound
                val state = extra as MutableState<SettingUiState>
                // Reading state.value during composition subscribes this content, so a change to
                // the state recomposes both toggles.
                val soundOn = state.value.soundSwitch
                val viewModel = model as SettingsViewModel
                // The handler is rebuilt when the view model changes. This keeps it bound to the current view model.
                val onSoundChange = remember(viewModel) { FooterBar(viewModel, 0) }
                SettingToggle(iconSound, labelSound, soundOn, onSoundChange)
                val iconVibrate = Drawables.icon_vibrate
                val labelVibrate = StringRes.settings_vibrate
                val vibrationOn = state.value.vibrationSwitch
                val onVibrationChange = remember(viewModel) { FooterBar(viewModel, 1) }
                SettingToggle(iconVibrate, labelVibrate, vibrationOn, onVibrationChange)
            }
            else -> {
                // ScreenCallbacks(17) captures nothing, so it is made once.
                val onDayClick = remember { ScreenCallbacks(17) }
                // On each click, the lambda passes the DailyDetail model to the remembered
                // callback.
                DailyTodayCard(model as DailyDetail, extra as Rect, { onDayClick(model) })
            }
        }
    }
}
