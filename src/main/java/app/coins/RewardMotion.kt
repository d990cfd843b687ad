package app.coins

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import effect.EffectParam
import androidx.compose.runtime.Composable
import app.particles.CoinsExplosion
import androidx.compose.ui.res.dimensionResource
import res.AppResourceIds
import theme.AppColors
import kotlinx.coroutines.delay

/** The two phases of a reward: the big coin grows at the screen centre (Scale), then the coins fly (Move). */
enum class RewardMotion { Scale, Move }

/** The backdrop flashes in the reward colour, then settles to a light veil while the coins fly. */
internal suspend fun playRewardPulse(bgColor: MutableState<Color>) {
    delay(300L)
    bgColor.value = AppColors.Reward.copy(alpha = 0.3f)
}

/** Coins burst out of the target anchor once the last coin has landed there; [onFinish] runs when the burst ends. */
@Composable
internal fun JigsawCompleteContent(target: EffectParam, onFinish: () -> Unit) {
    CoinsExplosion(
        dimensionResource(AppResourceIds.coins_explode_small_min_size),
        dimensionResource(AppResourceIds.coins_explode_small_max_size),
        800,
        target.centerOffset,
        15,
        onFinish,
    )
}

/** Scales the big coin in: [scaleTarget] to 1 at once (200 ms animation), then [progressTarget] to 1 (1000 ms). */
internal suspend fun CoinsBigEffect(scaleTarget: androidx.compose.runtime.MutableFloatState, progressTarget: androidx.compose.runtime.MutableFloatState) {
    scaleTarget.floatValue = 1f
    delay(200L)
    progressTarget.floatValue = 1f
}
