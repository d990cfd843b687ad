/*
 * Reacts whenever the playing flag changes, since PlayScreen relaunches it from a LaunchedEffect
 * keyed on that flag. While playing, it re-arms the tips timer. If prefetch is on, the total play
 * count is zero and few pictures have been opened, it also schedules the new-user tips guide.
 * Otherwise it marks tips dismissed, cancels and clears both jobs, and turns double tips off.
 */
package app.jigsaw.play

import androidx.compose.runtime.State
import app.puzzle.stats.PuzzleStats
import app.lazy.ProgressStartLambda
import app.media.DelayedTaskScheduler
import app.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import puzzle.ui.TipsController
import hint.UserStats

class AutoPlayTipsJob(
    val playingState: State<Boolean>,
    val tipsController: TipsController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val playing = playingState.value
        if (playing) {
            val tipsController = this.tipsController
            tipsController.tipsDismissed = false
            tipsController.restartTipsTimer()
            if (CommonUtils.isPrefetchEnabled) {
                val normalRounds = UserStats.getTotalPlayCount()
                if (normalRounds <= 0 && PuzzleStats.getPicOpenedCount() <= CommonUtils.prefetchThreshold) {
                    // The delay is retryDelaySeconds times 1000, so a 3 s setting gives 3000 ms.
                    DelayedTaskScheduler.schedule("play_new_user_tips_guide", CommonUtils.retryDelaySeconds * 1000L) { ProgressStartLambda(tipsController, 15)() }
                }
            }
        } else {
            val tipsController2 = this.tipsController
            tipsController2.tipsDismissed = true
            val timerJob = tipsController2.timerJob
            if (timerJob != null) {
                // Each job is cancelled before its reference is cleared.
                timerJob.cancel(null)
            }
            tipsController2.timerJob = null
            val tipsJob = tipsController2.tipsJob
            if (tipsJob != null) {
                tipsJob.cancel(null)
            }
            tipsController2.tipsJob = null
            tipsController2.doubleTips.value = false
        }
    }
}
