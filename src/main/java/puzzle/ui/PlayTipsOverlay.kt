/*
 * Plays the reward overlay for tips. While the board state is visible, a dimmed backdrop fades in
 * and a coin badge with a "+N" bubble pops up from scale zero. The bubble then fades and the badge
 * flies, turning, onto the tips button as the backdrop fades away. showTips owns the five
 * animatables and two states, starts the animation suspend once per showing, and draws the
 * backdrop and badge from those values. The badge reports its root position back through iconPix,
 * which the flight step reads to aim at the tips button.
 */
package puzzle.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.puzzle.ui.BoardState
import app.puzzle.ui.CoinsPainterHolder
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.platform.LocalDensity
import app.puzzle.ui.OverlayLayer
import app.ui.clickable.clickableWithOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import res.AppResourceIds
import res.AppSettings
import theme.AppColors
import theme.AppFonts

/* ==================================================
 * Tips
 * ================================================== */
@Composable
internal fun showTips(
    modifier: Modifier,
    animatedState: BoardState,
    tipsPosition: () -> Offset
) {
    // When the state turns invisible, everything below leaves composition. The remembered values
    // are dropped, and the next showing starts again from zero.
    if (animatedState.visible.value) {
        // Filled in by the badge's onGloballyPositioned callback once it is laid out; it stays
        // Offset.Zero until then.
        val iconPix = remember { mutableStateOf(Offset.Zero) }
        val buttonVisible = remember { mutableStateOf(true) }
        val bigSize = dimensionResource(AppResourceIds.play_tips_obtain_big_size)
        val iconSize = dimensionResource(AppResourceIds.play_tips_obtain_icon_size)

        // All five start at 0: no shift, zero scale (so the badge is invisible), no turn and a
        // clear backdrop.
        val offsetX = remember { Animatable(0f) }
        val offsetY = remember { Animatable(0f) }
        val scale = remember { Animatable(0f) }
        val rotation = remember { Animatable(0f) }
        val alpha = remember { Animatable(0f) }

        // Keyed on Unit, this runs once each time the overlay enters composition, and
        // recomposition does not restart it. Leaving composition cancels it midway.
        // The sizes go in as pixels; the animatables in the order AnimateSuspend launches them.
        val density = LocalDensity.current
        LaunchedEffect(Unit) {
            (AnimateSuspend(
                alpha,
                scale,
                offsetX,
                buttonVisible,
                with(density) { iconSize.toPx() },
                with(density) { bigSize.toPx() },
                rotation,
                tipsPosition,
                iconPix,
                offsetY,
                animatedState,
                null
            ) as suspend CoroutineScope.() -> Unit)(this)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickableWithOptions { },
            contentAlignment = Alignment.Center
        ) {
            // The backdrop is drawn through OverlayLayer and fades with the same alpha that
            // AnimateSuspend drives.
            OverlayLayer {
                TipsBackdrop(alpha)
            }

            // count is the board state's pieceCount, shown as "+N"; visible drives only the
            // bubble's fade.
            showTipsBadge(
                count = animatedState.pieceCount,
                visible = buttonVisible.value,
                modifier = Modifier
                    .size(bigSize)
                    .semantics { contentDescription = "tips reward" }
                    .onGloballyPositioned {
                        // Because this sits before graphicsLayer in the chain, it reports the
                        // badge's laid-out spot, unmoved by the animated translation. The flight
                        // target is therefore measured from where the badge rests.
                        iconPix.value = it.positionInRoot()
                    }
                    .graphicsLayer {
                        // Read inside the layer block, the animated values update drawing without
                        // recomposing. Scaling and turning pivot on the badge's centre by default.
                        this.translationX = offsetX.value
                        this.translationY = offsetY.value
                        this.scaleX = scale.value
                        this.scaleY = scale.value
                        this.rotationZ = rotation.value
                    }
            )
        }
    }
}

@Composable
internal fun showTipsBadge(
    count: Int,
    visible: Boolean,
    modifier: Modifier
) {
    // Fades the bubble over 300 ms whenever visible changes; the coin image keeps full opacity.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(300, easing = LinearEasing),
        label = ""
    )

    Box(modifier = modifier) {
        Image(
            painter = CoinsPainterHolder.painter(AppSettings.play_tips_icon_big),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )

        // The round count bubble sits in the top-end corner, inset by the end padding.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    end = dimensionResource(AppResourceIds.play_tips_obtain_big_num_end)
                )
                .size(
                    dimensionResource(AppResourceIds.play_tips_obtain_big_num_size),
                )
                .graphicsLayer { this.alpha = alpha }
                .background(Color(0xFFFF3ABC), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The dimension's number is reused as sp, so 14dp becomes 14sp and follows the user's
            // font scale.
            Text(
                text = "+$count",
                style = TextStyle(
                    color = AppColors.badgeText,
                    fontSize = dimensionResource(
                        AppResourceIds.play_tips_obtain_big_num_text_size
                    ).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.main
                )
            )
        }
    }
}

/** The dimmed backdrop behind the "+N tips" badge, faded in and out by [alpha]. */
@Composable
internal fun TipsBackdrop(alpha: Animatable<Float, AnimationVector1D>) {
    // The alpha layer wraps the background, so the dim colour itself fades. alpha is read in the
    // layer block, so its changes redraw without recomposing.
    Box(Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha.value }.background(AppColors.progressBackground))
}

/* AnimateSuspend's three animations (see showTips). */

/** The backdrop fades in. */
class AlphaAnimateSuspend(val alpha: Animatable<Float, AnimationVector1D>, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // animateTo suspends until the 300 ms tween ends. It starts from the current value, which
        // is 0 on a fresh showing.
        alpha.animateTo(1f, tween(300))
    }
}

/** The badge pops up from nothing to its full size. */
class ScaleAnimateSuspend(val scale: Animatable<Float, AnimationVector1D>, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Going from scale 0 to 1 grows the badge out of its centre.
        scale.animateTo(1f, tween(300))
    }
}

/**
 * After a moment on show, the badge (endSize px, at iconPix in the root) drops its "+N" bubble (visibleState) and
 * flies, turning once, onto the tips button's centre (tipsPosition) while the backdrop fades out. RewardPromptListener
 * hides the overlay (state.visible) 1650 ms after it showed.
 */
class AnimateContentSuspend(
    val offsetX: Animatable<Float, AnimationVector1D>,
    val visibleState: MutableState<Boolean>,
    val startSize: Float,
    val endSize: Float,
    val alpha: Animatable<Float, AnimationVector1D>,
    val rotation: Animatable<Float, AnimationVector1D>,
    val tipsPosition: () -> Offset,
    val iconPix: MutableState<Offset>,
    val offsetY: Animatable<Float, AnimationVector1D>,
    val state: BoardState,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The badge stays still for 700 ms before the bubble is hidden.
        delay(700)
        visibleState.value = false
        // Worked example: tips button centre (900, 150), badge top-left (440, 960) and endSize
        // 200. Subtracting (540, 1060) from (900, 150) gives (360, -910), the translation that
        // puts the badge centre on the button.
        val target = tipsPosition() - (iconPix.value + Offset(endSize / 2, endSize / 2))
        val spec = tween<Float>(600)
        // The three launched animations and the alpha fade share the 600 ms spec, so they end
        // together. offsetX, offsetY and rotation run as children of scope, while alpha runs in
        // this coroutine.
        scope.launch { offsetX.animateTo(target.x, spec) }
        scope.launch { offsetY.animateTo(target.y, spec) }
        scope.launch { rotation.animateTo(360f, spec) }
        // invoke returns once the backdrop has faded, about 1300 ms after it started.
        alpha.animateTo(0f, spec)
    }
}
