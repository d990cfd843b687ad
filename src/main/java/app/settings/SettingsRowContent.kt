package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.StringResources_androidKt
import com.renleria.puzzle.data.model.DailyDetail
import daily.DailyDetailCard
import res.Drawables
import res.StringRes
import app.puzzle.board.ResultViewModel
import tips.ShowPlayTips
import ui.AnimatedVisibilityContent
import widgets.SettingRow

/**
 * Mode 0 needs a ResultViewModel, mode 1 a DailyDetail, and any other mode a () -> Unit.
 */
class SettingsRowContent(
    @JvmField val model: Any?,
    @JvmField val mode: Int
) : AnimatedVisibilityContent {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? = when (mode) {
        0 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            // Skip when the inputs did not change
            if ((changed and 0x11) == 16 && composer.c()) {
                composer.m()
            } else {
                val iconRate = Drawables.icon_setting_rate
                val labelRate = StringRes.settings_rate_us
                composer.r(-1221820568)
                val rateUsContent = model as ResultViewModel
                val rateChanged = composer.q(rateUsContent)
                var onRateClick = composer.H()
                val empty = Composer.Companion.a
                if (rateChanged || onRateClick === empty) {
                    // SoundType is rebuilt when composer.q reports a different view model
                    // instance.
                    onRateClick = SoundType(rateUsContent, 0)
                    composer.C(onRateClick)
                }
                composer.o()
                SettingRow(iconRate, labelRate, onRateClick as () -> Unit, composer, 0)
                // The text is the localized string plus the invite link. It is built on every run,
                // but the click action is rebuilt only when composer.q reports the text changed.
                val shareText = androidx.compose.foundation.a_2.j(
                    StringResources_androidKt.a(StringRes.settings_share_text, composer),
                    " https://share.example/invite"
                )
                val iconShare = Drawables.icon_setting_share
                val labelShare = StringRes.settings_share
                composer.r(-1221808595)
                val shareChanged = composer.q(shareText)
                var onShareClick = composer.H()
                if (shareChanged || onShareClick === empty) {
                    onShareClick = ShareClickAction(shareText, 0)
                    composer.C(onShareClick)
                }
                composer.o()
                SettingRow(iconShare, labelShare, onShareClick as () -> Unit, composer, 0)
            }
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.c()) {
                composer.m()
            } else {
                DailyDetailCard(model as DailyDetail, composer, 0)
            }
            Unit
        }
        else -> {
            // This branch has no skip check, so ShowPlayTips runs on every invocation.
            val composer = p1 as Composer
            ShowPlayTips(model as () -> Unit, composer, 0)
            Unit
        }
    }
}
