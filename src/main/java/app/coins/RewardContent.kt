/*
 * Draws the full-screen coin reward for the current EffectState. When the effect starts at the
 * screen centre, it first plays a burst and a big coin, then switches to the flying phase; any
 * other source flies straight away. In the flying phase, one coin animation per entry of coinList
 * moves from the source anchor to the target anchor. Each finishes through a RewardClaimAction
 * that shares the jigsawCompleteShown flag with the overlay at the bottom. The finished state is
 * reported through onStateChange with state.value.
 */
package app.coins

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.animation.animateColorAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renleria.puzzle.R
import theme.AppColors
import app.ui.clickable.clickableWithDefaults
import app.overlay.JigsawCompleteOverlay
import app.particles.CoinsExplosion
import effect.CoinInfo
import effect.EffectRegistry
import effect.EffectState
import effect.AnchorMode
import app.coins.CoinsTopBar
import app.coins.CoinAnimations.AnimatedCoinsFly
import app.coins.CoinAnimations.AnimatedBigCoinIcon
import display.WindowUtils
import app.puzzle.board.PlayRewardSound
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AnimatedVisibilityScope.RewardContent(
    state: State<EffectState>,
    coinRadius: Int,
    onStateChange: ((EffectState) -> Unit)?,
    onClickCoins: ((CoinInfo) -> Unit)?,
    onRemoveCoins: ((CoinInfo) -> Unit)?

) {
    // Reading state.value here ties recomposition to changes in the effect state.
    val effectState = state.value
    val from = effectState.fromScene
    val to = effectState.toScene
    val fromAnchor = EffectRegistry.getParam(from)
    val targetAnchor = EffectRegistry.getParam(to)
    // Remembered without a key, so the starting motion is fixed on first composition: ScreenCenter
    // starts with Scale, and any other source starts with Move.
    val animState =
        remember { mutableStateOf(if (from == AnchorMode.ScreenCenter) RewardMotion.Scale else RewardMotion.Move) }
    // The last coin's RewardClaimAction sets this in CollectionUnlock, and once it is true the
    // overlay below shows JigsawCompleteContent.
    val jigsawCompleteShown = remember { mutableStateOf(false) }
    val bgColor = remember { mutableStateOf(AppColors.Reward) }
    // Animates towards each new bgColor value instead of switching at once.
    val bgColorAnim = animateColorAsState(bgColor.value, label = "jigsawReward")
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(bgColorAnim.value) }
            .clickableWithDefaults { },
        contentAlignment = Alignment.TopStart
    ) {
        if (from == AnchorMode.ScreenCenter) {
            LaunchedEffect(Unit) { playRewardPulse(bgColor) }
            val density = WindowUtils.density
            // Dividing the registry's timestamp coordinates by density turns them into the dp
            // values the padding takes.
            val y = EffectRegistry.timestamp.y / density
            val x = EffectRegistry.timestamp.x / density
            CoinsTopBar(
                modifier = Modifier.align(Alignment.TopStart).padding(start = x.dp, top = y.dp),
                scene = to,
                capturePosition = false,
                coinCount = coinRadius
            )
        }

        when (animState.value) {
            RewardMotion.Scale -> {
                // The burst is centred on the ScreenCenter anchor's centre offset.
                CoinsExplosion(
                    dimensionResource(R.dimen.coins_explode_small_min_size),
                    dimensionResource(R.dimen.coins_explode_small_max_size),
                    800,
                    EffectRegistry.getParam(AnchorMode.ScreenCenter).centerOffset,
                    15,
                    null,
                )

                // 显示大的金币动画
                AnimatedBigCoinIcon(
                    modifier = Modifier.align(Alignment.Center),
                    onComplete = {
                        // 开始飞行下落阶段
                        animState.value = RewardMotion.Move
                    }
                )
            }

            // This phase is entered directly, or after the big coin's onComplete switches to it.
            RewardMotion.Move -> {
                // 金币收集动画
                val hasFrom = fromAnchor.size.width > 0 && fromAnchor.size.height > 0
                // Both anchors need a positive width and height. If either is empty, no coins fly
                // and the current state is reported at once.
                if (hasFrom && targetAnchor.size.width > 0 && targetAnchor.size.height > 0) {
                    // The coins fly with the reward sound.
                    LaunchedEffect(Unit) { (PlayRewardSound(2, null) as suspend CoroutineScope.() -> Unit)(this) }
                    val credits = effectState.coinList
                    // With three coins, indices 0 to 2 each get their own fly animation and claim
                    // action, but only index 2 ends the reward.
                    credits.forEachIndexed { index, coin ->
                        AnimatedCoinsFly(
                            index = index,
                            from = fromAnchor,
                            to = targetAnchor,
                            modifier = Modifier,
                            onFinish = { onClickCoins?.invoke(coin as CoinInfo) },
                            onComplete = remember(index, credits.size, onRemoveCoins, coin, to, onStateChange, state) {
                                RewardClaimAction(
                                    coinIndex = index,
                                    coinCount = credits.size,
                                    toClick = onRemoveCoins,
                                    coin = coin as CoinInfo,
                                    scene = to,
                                    onComplete = onStateChange,
                                    phaseState = state,
                                    jigsawCompleteShown = jigsawCompleteShown
                                )
                            },
                        )
                    }

                    // The content appears only after the flag flips, and its onFinish passes the
                    // current state on.
                    JigsawCompleteOverlay {
                        if (jigsawCompleteShown.value) {
                            JigsawCompleteContent(
                                target = targetAnchor,
                                onFinish = { onStateChange?.invoke(state.value) },
                            )
                        }
                    }
                } else {
                    onStateChange?.invoke(state.value)
                }
            }
        }

    }
}
