package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.renleria.puzzle.data.model.DailyDetail
import daily.DailyDetailCard
import res.AppSettings as Drawables
import res.StringRes
import app.puzzle.board.ResultViewModel
import tips.ShowPlayTips
import content.AnimatedVisibilityContent
import widgets.SettingRow

/**
 * Mode 0 needs a ResultViewModel, mode 1 a DailyDetail, and any other mode a () -> Unit.
 */
class SettingsRowContent(
    @JvmField val model: Any?,
    @JvmField val mode: Int
) : AnimatedVisibilityContent<Any> {
    @Composable
    override fun Any.invoke() {
        when (mode) {
            0 -> {
                val iconRate = Drawables.icon_setting_rate
                val labelRate = StringRes.settings_rate_us
                val rateUsContent = model as ResultViewModel
                // SoundType is rebuilt when the view model instance changes.
                val onRateClick = remember(rateUsContent) { SoundType(rateUsContent, 0) }
                SettingRow(iconRate, labelRate, onRateClick)
                // The text is the localized string plus the invite link. It is built on every run,
                // but the click action is rebuilt only when the text changed.
                val shareText = stringResource(StringRes.settings_share_text) + " https://share.example/invite"
                val iconShare = Drawables.icon_setting_share
                val labelShare = StringRes.settings_share
                val onShareClick = remember(shareText) { ShareClickAction(shareText, 0) }
                SettingRow(iconShare, labelShare, onShareClick)
            }
            1 -> {
                DailyDetailCard(model as DailyDetail)
            }
            else -> {
                // This branch has no skip check, so ShowPlayTips runs on every invocation.
                ShowPlayTips(model as () -> Unit)
            }
        }
    }
}
