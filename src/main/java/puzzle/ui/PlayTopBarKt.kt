/*
 * Draws the play screen's top bar and the tips badge shown in it. TopBar reads a dimension, the
 * current play theme and one remembered Offset, and passes them with all its states and callbacks
 * to PlayTopBarContent. It fades that content out once the puzzle is finished. TipsBadge draws a
 * tips icon that can pulse. Over its top-start corner it shows either a count pill or, when no
 * tips remain, an ad icon.
 */
package puzzle.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import com.renleria.puzzle.R
import puzzle.drag.PlayState
import app.puzzle.ui.CoinsPainterHolder
import app.jigsaw.play.localPlayTheme
import app.theme.ThemeConfig

@Composable
internal fun TopBar(
    modifier: Modifier = Modifier,
    playState: PlayState,
    isFinished: State<Boolean>,
    viewerState: MutableState<Boolean>,
    borderState: MutableState<Boolean>,
    borderVisible: Boolean,
    themeState: MutableState<Boolean>,
    tipsCount: Int,
    tipsAnim: State<Boolean>,
    onBackClick: () -> Unit,
    onClearClick: ()->Unit,
    onBorderClick: (Boolean) -> Unit,
    onTipsClick: ()->Unit,
    tipsCenter: (Offset) -> Unit
) {


    val topBarTopPadding = dimensionResource(R.dimen.play_piece_drag_top_limit_padding)
    val theme = localPlayTheme.current
    // Remembered so the same state object, starting at Offset.Zero, is passed as selected on every
    // recomposition; nothing in this function writes it.
    val topOffset: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) }

    // Runs on every composition: while the border option is hidden, borderState is forced back to
    // false, so it cannot stay on after the option disappears; when borderVisible is true the
    // state is left as it is.
    if (!borderVisible) {
        borderState.value = false
    }

    // The content shows while isFinished is false. When it turns true the bar fades out over 500
    // ms and then leaves composition. No enter transition is given, so the default one applies if
    // it becomes visible again.
    AnimatedVisibility(
        visible = !isFinished.value,
        exit = fadeOut(animationSpec = tween(durationMillis = 500))
    ) {
        // Arguments go in under the content's own parameter names: borderState as tipsVisible,
        // borderVisible as isVisible, onBorderClick as onTipsClick, onTipsClick as onSearch,
        // tipsCount as showNumber and viewerState as listState.
        PlayTopBarContent(
            modifier = modifier,
            heightPx = topBarTopPadding,
            state = playState,
            theme = theme,
            onBackClick = onBackClick,
            onMenuClick = onClearClick,
            tipsVisible = borderState,
            isVisible = borderVisible,
            onTipsClick = onBorderClick,
            showNumber = tipsCount,
            showBadge = tipsAnim,
            onSearch = onTipsClick,
            onItemSelect = tipsCenter,
            listState = viewerState,
            themeState = themeState,
            selected = topOffset,
        )
    }
}

@Composable
internal fun TipsBadge(
    modifier: Modifier,
    theme: ThemeConfig,
    count: Int,
    pulse: Boolean
) {
    val scale = remember { mutableFloatStateOf(1f) }
    // The infinite transition exists only while pulse is true; otherwise scale is held at 1.
    if (pulse) {
        // Scale runs from 1f to 1.2f in 700 ms with linear easing, then back, so one
        // grow-and-shrink cycle takes 1400 ms. Leaving this branch drops the transition, so the
        // next pulse starts again from 1f.
        val transition = rememberInfiniteTransition(label = "")
        scale.floatValue = transition.animateFloat(
            initialValue = 1f,
            targetValue = 1.2f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 700, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = ""
        ).value
    } else {
        scale.floatValue = 1f
    }
    val playTopBarItemIconSize = dimensionResource(R.dimen.play_top_bar_item_size)
    // The scale is applied in graphicsLayer, so the pulse enlarges the drawn badge around its
    // centre without changing the space it takes in the layout.
    Box(
        modifier = modifier
            .padding(end = dimensionResource(R.dimen.play_top_bar_tips_padding_end))
            .size(dimensionResource(R.dimen.play_top_bar_tips_width), playTopBarItemIconSize)
            .graphicsLayer { scaleX = scale.floatValue; scaleY = scale.floatValue },
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = CoinsPainterHolder.painter(theme.icons.tipsIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(playTopBarItemIconSize),
            contentScale = ContentScale.Fit
        )
        // A positive count shows a number pill; zero or a negative count shows the ad icon in the
        // same place.
        if (count > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = dimensionResource(R.dimen.play_top_bar_tips_num_padding_start))
                    .height(dimensionResource(R.dimen.play_top_bar_tips_num_height))
                    .widthIn(min = dimensionResource(R.dimen.play_top_bar_tips_num_min_width))
                    .background(
                        theme.colors.tipsNumBackground,
                        RoundedCornerShape(dimensionResource(R.dimen.play_top_bar_tips_num_round))
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The label, not the count, is the animated target. For example, 7 shows "7" and
                // Int.MAX_VALUE shows "∞". Both 150 and 120 show "99+", so a change between them
                // does not animate.
                AnimatedContent(
                    targetState = when {
                        count == Int.MAX_VALUE -> "∞"
                        count > 99 -> "99+"
                        else -> count.toString()
                    },
                    label = ""
                ) { label ->
                    TipsNumberText(label, theme)
                }
            }
        } else {
            Image(
                painter = CoinsPainterHolder.painter(theme.icons.tipsAdIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = dimensionResource(R.dimen.play_top_bar_tips_num_padding_start))
                    .size(dimensionResource(R.dimen.play_top_bar_item_tips_ad_size)),
                contentScale = ContentScale.Fit
            )
        }
    }
}
