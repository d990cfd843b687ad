package puzzle.ui

import androidx.compose.runtime.MutableState
import app.util.CoroutineUtils
import app.media.DelayedTaskScheduler
import app.util.CommonUtils.Companion.defaultBatchSize
import app.util.CommonUtils.Companion.flushIntervalSeconds
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job

/**
 * 提示刷新控制器
 * 负责管理提示卡刷新的状态和逻辑
 */
class TipsController(
    val doubleTips: MutableState<Boolean>,
    val topTips: MutableState<Boolean>
) {

    // 双手指提示间隔（毫秒）
    val doubleTipDelayMs =
        flushIntervalSeconds * 1000L

    // 顶部提示间隔（毫秒）
    val topTipDelayMs =
        defaultBatchSize * 1000L


    var retryCount = 0
    var tipsJob: Job? = null

    /**
     * Volatile so a write from another thread is seen here without locking.
     */
    @Volatile
    var tipsDismissed: Boolean = false


    var timerJob: Job? = null


    /**
     * 关闭新用户提示
     */
    fun dismissNewUserTips() {
        // 没有正在运行的提示任务时重启计时器
        val current
                = tipsJob
        // A tipsJob that never started or has finished counts as absent, so the timer is
        // restarted.
        val shouldRefresh = current == null ||
                !current.isActive

        if (shouldRefresh) {
            restartTipsTimer()
        }
        
        topTips.value = false



        DelayedTaskScheduler.cancel("play_new_user_tips_guide", false)
    }

    /**
     * Hides the tips (the puzzle is finished, or pieces were joined, EffectCollector): no timer or auto-hide job runs
     * on, and neither the pulse nor the new-user guide shows.
     */
    fun hide() {
        timerJob?.cancel()
        timerJob = null
        tipsJob?.cancel()
        tipsJob = null
        doubleTips.value = false
        topTips.value = false
        DelayedTaskScheduler.cancel("play_new_user_tips_guide", false)
    }

    /**
     * 重启提示计时器
     */
    fun restartTipsTimer() {

        // After dismissal no new timer is ever started.
        if (tipsDismissed) {
            return
        }
        // 取消上一次提示定时任务 Job

        val before = timerJob

        // The previous timer is cancelled before being replaced, so two timers from here never run
        // at once.
        before?.cancel()


        timerJob = CoroutineUtils.launchOn(
            context = EmptyCoroutineContext
        ) { this@TipsController.TipsRefreshJob() }

    }

}
