/*
 * Runs when one flying coin finishes. It may buzz the device, reports the coin through toClick,
 * and, for the last coin only, ends the reward either by raising the jigsaw-complete flag or by
 * passing the current phase to onComplete.
 */
package app.coins

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import effect.AnchorMode
import effect.CoinInfo
import effect.EffectState
import appcontext.AppContextHolder
import app.settings.UserSettings

internal class RewardClaimAction(
    private val coinIndex: Int,
    private val coinCount: Int,
    private val toClick: ((CoinInfo) -> Unit)?,
    private val coin: CoinInfo,
    private val scene: AnchorMode,
    private val onComplete: ((EffectState) -> Unit)?,
    private val phaseState: State<EffectState>,
    private val jigsawCompleteShown: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only an explicit true passes, so a null setting counts as off.
        if (UserSettings.isVibrationOn == true) {
            val context = AppContextHolder.appContext
            // API S and newer get the vibrator through VibratorManager, while older versions use
            // the deprecated service.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 使用新的VibratorManager API
                val vibratorManager = 
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                // 使用旧的Vibrator API
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    40L,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }
        // With coinCount 3, indices 0 and 1 only report their coin, and index 2 also finishes the
        // reward.
        if (coinIndex == coinCount - 1) {
            toClick?.invoke(coin)
            // In CollectionUnlock the first completion shows the overlay instead of finishing;
            // onComplete runs here only if the flag was already true.
            if (scene == AnchorMode.CollectionUnlock && !jigsawCompleteShown.value) {
                jigsawCompleteShown.value = true
            } else {
                onComplete?.invoke(phaseState.value)
            }
        } else {
            toClick?.invoke(coin)
        }
    }
}
