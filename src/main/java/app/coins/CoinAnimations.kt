/*
 * Builds the coin reward visuals: a small coin that flies from a start rectangle, a big coin icon,
 * and an overlay that shows reward content while the effect state asks for it. The two animated
 * composables share one pattern. Remembered target states are written by a launched routine
 * (RewardAnimation or CoinsBigEffect), and animateFloatAsState eases the drawn values toward them
 * inside graphicsLayer. A completed flag checked in a DisposableEffect makes the finish callback
 * run even when the composable leaves composition early.
 */
package app.coins

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.EaseInOutQuad
import androidx.compose.animation.core.EaseInQuad
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.EaseOutQuad
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.jigsaw.ui.ActionHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import display.WindowUtils
import effect.EffectParam
import effect.EffectState
import effect.CoinInfo
import res.AppResourceIds
import res.AppSettings

object CoinAnimations {
    // Curve easing for each flying coin, picked by its index
    val easingCurves: Array<Easing> = arrayOf(EaseInQuad, EaseOutQuad, EaseInCubic, EaseOutCubic, EaseInOutQuad, EaseOutQuad)

    /**
     * Draws one flying coin whose size and base offset come from from, converted from pixels to
     * dp. RewardAnimation receives to and the target states, and the coin follows whatever values
     * it writes into them.
     */
    @Composable
    fun AnimatedCoinsFly(
        index: Int,
        from: EffectParam,
        to: EffectParam,
        modifier: Modifier = Modifier,
        onComplete: () -> Unit,
        onFinish: () -> Unit
    ) {
        val completed = remember { mutableStateOf(false) }
        // Starting targets are layer alpha 0.3, layer scale 1 and no translation, and the coin
        // stays hidden until showCoin turns true.
        val scaleTarget = remember { mutableFloatStateOf(0.3f) }
        val alphaTarget = remember { mutableFloatStateOf(1f) }
        val curveProgressTarget = remember { mutableFloatStateOf(0f) }
        val linearProgressTarget = remember { mutableFloatStateOf(0f) }
        val showCoin = remember { mutableStateOf(false) }

        val scale = animateFloatAsState(
            targetValue = scaleTarget.floatValue,
            animationSpec = tween(durationMillis = 300, easing = LinearEasing),
            label = ""
        )
        val alpha = animateFloatAsState(
            targetValue = alphaTarget.floatValue,
            animationSpec = tween(durationMillis = 300, easing = LinearEasing),
            label = ""
        )
        // Easing is picked by index modulo six, so index 7 gets easingCurves[1], EaseOutQuad. A
        // negative index gives a negative remainder and fails the array lookup.
        val curveProgress = animateFloatAsState(
            targetValue = curveProgressTarget.floatValue,
            animationSpec = tween(durationMillis = 500, easing = easingCurves[index % easingCurves.size]),
            label = ""
        )
        val linearProgress = animateFloatAsState(
            targetValue = linearProgressTarget.floatValue,
            animationSpec = tween(durationMillis = 500, easing = LinearEasing),
            label = ""
        )

        // Keyed on Unit, so RewardAnimation starts once per entry into composition. The parameter
        // names differ from the states passed: alphaTarget goes in as fromWidthRatioState, the
        // progress targets go in as the offset states, and onFinish goes in as onStart.
        LaunchedEffect(Unit) {
            RewardAnimation(
                delay = index,
                onStart = onFinish,
                from = from,
                to = to,
                onComplete = onComplete,
                visibleState = showCoin,
                scaleState = scaleTarget,
                fromWidthRatioState = alphaTarget,
                fromStartOffsetXState = curveProgressTarget,
                fromStartOffsetYState = linearProgressTarget,
                targetFinishedState = completed,
            )
        }

        // If the coin leaves composition before completed is set, onFinish is still called here.
        DisposableEffect(Unit) {
            onDispose {
                if (!completed.value) {
                    onFinish()
                }
            }
        }

        val visible = showCoin
        if (visible.value) {
            // A 90 by 60 px rectangle at density 3 becomes 30 by 20 dp, and an x of 300 px becomes
            // a 100 dp offset.
            Image(
                painter = painterResource(AppSettings.icon_coins),
                contentDescription = null,
                modifier = modifier
                    .size(
                        width = from.size.width.div(WindowUtils.density).dp,
                        height = from.size.height.div(WindowUtils.density).dp,
                    )
                    .offset(
                        x = (from.position.x / WindowUtils.density).dp,
                        y = (from.position.y / WindowUtils.density).dp,
                    )
                    .graphicsLayer {
                        // The 0.3 to 1 state is the alpha; the other one scales both axes.
                        this.alpha = scale.value
                        scaleX = alpha.value
                        scaleY = alpha.value
                        // The progress values act as pixel translations on top of the dp offset,
                        // so layout does not change.
                        translationX = curveProgress.value
                        translationY = linearProgress.value
                    }
            )
        }
    }

    /**
     * Shows the big coin icon at a fixed resource size. CoinsBigEffect writes the scale and
     * progress targets, and onComplete fires when the progress animation finishes.
     */
    @Composable
    fun AnimatedBigCoinIcon(
        modifier: Modifier,
        onComplete: () -> Unit
    ) {
        val scaleTarget = remember { mutableFloatStateOf(0.3f) }
        val progressTarget = remember { mutableFloatStateOf(0f) }
        val completed = remember { mutableStateOf(false) }

        val scale = animateFloatAsState(
            targetValue = scaleTarget.floatValue,
            animationSpec = tween(durationMillis = 200, easing = LinearEasing),
            label = ""
        )
        // Remembered per onComplete so the listener keeps its identity. It sets completed first so
        // the dispose check does not call onComplete a second time.
        val onFinished = remember(onComplete) {
            { _: Float -> completed.value = true; onComplete() }
        }
        // EaseOutBack overshoots before settling over 1000 ms, and only this animation, not the
        // 200 ms scale, reports completion.
        val progress = animateFloatAsState(
            targetValue = progressTarget.floatValue,
            animationSpec = tween(durationMillis = 1000, easing = EaseOutBack),
            label = "",
            finishedListener = onFinished
        )

        LaunchedEffect(Unit) {
            CoinsBigEffect(scaleTarget, progressTarget)
        }

        DisposableEffect(Unit) {
            onDispose {
                if (!completed.value) {
                    onComplete()
                }
            }
        }

        // The layer block is the invoke of an ActionHandler remembered per pair of scale and
        // progress State objects.
        Image(
            painter = painterResource(AppSettings.icon_coins_big),
            contentDescription = null,
            modifier = modifier
                .size(dimensionResource(AppResourceIds.coins_explode_icon_big_size))
                .graphicsLayer(
                    // Alpha comes from the 0.3 to 1 state; progress scales both axes.
                    remember(scale, progress) { ActionHandler(9, scale, progress) }::invoke
                )
        )
    }

    /**
     * Fades the content in over 200 ms when show turns true and removes it at once when it turns
     * false.
     */
    @Composable
    fun CoinsVisibilityOverlay(
        coinState: State<EffectState>,
        index: Int,
        onComplete: ((EffectState) -> Unit)?,
        onStart: (CoinInfo) -> Unit,
        onFinish: (EffectState) -> Unit
    ) {
        AnimatedVisibility(
            visible = coinState.value.show,
            enter = fadeIn(tween(200)),
            exit = fadeOut(tween(0)),
        ) {
            // index is passed on as coinRadius, onFinish as onStateChange and onStart as
            // onRemoveCoins.
            RewardContent(
                state = coinState,
                coinRadius = index,
                onStateChange = onFinish,
                onClickCoins = null,
                onRemoveCoins = onStart
            )
        }
    }
}
