package tips

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.puzzle.ui.CoinsPainterHolder
import app.ui.clickable.clickableWithDefaults
import res.AppSettings

/** The play tips' big icon (SettingsRowContent's last mode); a tap on it calls [onClick]. */
@Composable
fun ShowPlayTips(onClick: () -> Unit) {
    Image(CoinsPainterHolder.painter(AppSettings.play_tips_icon_big), null, Modifier.clickableWithDefaults { onClick() })
}
