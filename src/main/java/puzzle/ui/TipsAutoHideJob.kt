/*
 * Raises doubleTips and counts a retry when a rewarded ad is loaded, then clears it after
 * topTipDelayMs and restarts the tips timer.
 */
package puzzle.ui

import ads.DebugLoggerHub
import ads.RewardedAdController
import kotlinx.coroutines.delay

suspend fun TipsController.TipsAutoHideJob() {
    if (DebugLoggerHub.rewarded != null &&RewardedAdController.isRewardLoaded()) {
        doubleTips.value = true
        retryCount++
    }
    delay(topTipDelayMs)
    doubleTips.value = false
    restartTipsTimer()
}
