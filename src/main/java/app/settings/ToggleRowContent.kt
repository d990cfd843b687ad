package app.settings

import android.graphics.Rect
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.jigsaw.ui.ScreenCallbacks
import com.renleria.puzzle.data.model.DailyDetail
import ne.DailyTodayCard
import res.Drawables
import res.StringRes
import ui.AnimatedVisibilityContent
import widgets.SettingToggle

/**
 * With mode 0, model must be a SettingsViewModel and extra a MutableState<SettingUiState>. Any
 * other mode needs a DailyDetail and a Rect.
 */
class ToggleRowContent(
    @JvmField val mode: Int,
    @JvmField val model: Any?,
    @JvmField val extra: Any?
) : AnimatedVisibilityContent {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? = when (mode) {
        0 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            // Skip when the inputs did not change
            if ((changed and 0x11) == 16 && composer.c()) {
                composer.m()
            } else {
                val iconSound = Drawables.icon_sound
                val labelSound = StringRes.settings_sound
                val state = extra as MutableState<SettingUiState>
                // The switch values are read on every run, so the toggles show the current state.
                val soundOn = state.value.soundSwitch
                composer.r(-1221842202)
                val viewModel = model as SettingsViewModel
                val viewModelChanged = composer.q(viewModel)
                var onSoundChange = composer.H()
                val empty = Composer.Companion.a
                // The handler is rebuilt when composer.q(viewModel) returns true or nothing was
                // stored. This keeps it bound to the current view model.
                if (viewModelChanged || onSoundChange === empty) {
                    onSoundChange = FooterBar(viewModel, 0)
                    composer.C(onSoundChange)
                }
                composer.o()
                SettingToggle(iconSound, labelSound, soundOn, onSoundChange as (Boolean) -> Unit, composer, 0)
                val iconVibrate = Drawables.icon_vibrate
                val labelVibrate = StringRes.settings_vibrate
                val vibrationOn = state.value.vibrationSwitch
                composer.r(-1221833174)
                val viewModelChanged2 = composer.q(viewModel)
                var onVibrationChange = composer.H()
                if (viewModelChanged2 || onVibrationChange === empty) {
                    // FooterBar index 1 is vibration; index 0 is sound.
                    onVibrationChange = FooterBar(viewModel, 1)
                    composer.C(onVibrationChange)
                }
                composer.o()
                SettingToggle(iconVibrate, labelVibrate, vibrationOn, onVibrationChange as (Boolean) -> Unit, composer, 0)
            }
            Unit
        }
        else -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            // The mask keeps bits 0x10 and 0x01. For example, 16 gives 16 and can take the skip
            // path, while 17 gives 17 and renders.
            if ((changed and 0x11) == 16 && composer.c()) {
                composer.m()
            } else {
                composer.r(812378558)
                var onDayClick = composer.H()
                // ScreenCallbacks(17) captures nothing, so it is checked against the sentinel
                // only.
                if (onDayClick === Composer.Companion.a) {
                    onDayClick = ScreenCallbacks(17)
                    composer.C(onDayClick)
                }
                composer.o()
                DailyTodayCard(model as DailyDetail, extra as Rect, onDayClick as (DailyDetail) -> Unit, composer, 384)
            }
            Unit
        }
    }
}
