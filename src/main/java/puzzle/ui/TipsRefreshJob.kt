/*
 * Waits doubleTipDelayMs, then checks isCacheEnabled, retryCount below pageSize and tips not
 * dismissed. If all hold, it cancels any running tipsJob and launches TipsAutoHideJob in its
 * place.
 */
package puzzle.ui

import app.util.CoroutineUtils
import kotlinx.coroutines.delay
import app.util.CommonUtils.Companion.isCacheEnabled
import app.util.CommonUtils.Companion.pageSize
import kotlin.coroutines.EmptyCoroutineContext

suspend fun TipsController.TipsRefreshJob() {
    delay(doubleTipDelayMs)
    if (isCacheEnabled && retryCount < pageSize && !tipsDismissed) {
        tipsJob?.cancel()
        tipsJob = CoroutineUtils.launchOn(EmptyCoroutineContext) {
            TipsAutoHideJob()
        }
    }
}
