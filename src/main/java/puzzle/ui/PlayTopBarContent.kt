package puzzle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeConfig
import com.renleria.puzzle.R
import puzzle.drag.PlayState

/**
 * The play screen's top bar (TopBar): Back on the left; on the right tidy (send the loose pieces back), the
 * border-pieces-only toggle (while isVisible), the picture viewer toggle, the theme picker toggle and the tips button
 * (its count, or the ad icon, pulsing while showBadge; its centre goes to selected and onItemSelect).
 */
@Composable
fun PlayTopBarContent(
    modifier: Modifier,
    heightPx: Dp,
    state: PlayState,
    theme: ThemeConfig,
    onBackClick: () -> Unit,
    onMenuClick: () -> Unit,
    tipsVisible: MutableState<Boolean>,
    isVisible: Boolean,
    onTipsClick: (Boolean) -> Unit,
    showNumber: Int,
    showBadge: State<Boolean>,
    onSearch: () -> Unit,
    onItemSelect: (Offset) -> Unit,
    listState: MutableState<Boolean>,
    themeState: MutableState<Boolean>,
    selected: MutableState<Offset>,
) {
    Box(modifier.fillMaxWidth().height(heightPx)) {
        BackIconLambda(onBackClick, theme)(this)
        Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
            ClickableImageLambda(onMenuClick, theme)()
            if (isVisible) {
                ToggleIconLambda(tipsVisible, theme, state.enabled, onTipsClick)()
            }
            StateIconLambda(listState, theme)()
            StateIconAltLambda(themeState, theme)()
            OnPositionedContent(onSearch, onItemSelect, theme, showNumber, showBadge, selected)()
        }
    }
}

/** The tips count in the tips button's bubble. */
@Composable
fun TipsNumberText(label: String, theme: ThemeConfig) {
    Text(
        label,
        style = TextStyle(
            color = theme.colors.tipsNumColor,
            fontSize = dimensionResource(R.dimen.play_top_bar_tips_num_height).value.times(0.6f).sp,
            fontWeight = FontWeight.Bold,
        ),
    )
}
