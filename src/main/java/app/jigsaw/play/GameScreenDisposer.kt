/*
 * Tears down the play screen when its composition effect is disposed. It detaches the lifecycle
 * observer and the interstitial listener and stops the tip jobs, then closes the session held in
 * PlaySession. The elapsed time is capped at four hours, added to the puzzle's attr and saved, and
 * the total play count goes up by one. Up to two analytics events are logged, and tipUtilized is
 * reset so the next session starts from zero.
 */
package app.jigsaw.play

import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.renleria.puzzle.data.model.JigsawDetail
import ads.DebugLoggerHub
import jigsaw.store.JigsawRepository
import app.analytics.Analytics
import util.AdBundleHelper
import app.puzzle.stats.PuzzleStats
import app.media.DelayedTaskScheduler
import hint.UserStats
import puzzle.ui.TipsController
import session.PlaySession

class GameScreenDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: PlayTimeObserver,
    private val viewModel: TipsController,
    private val detail: JigsawDetail
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        val controller = DebugLoggerHub.interstitial
        if (controller != null) {
            // The interstitial controller itself is left in place; only its listener is cleared.
            controller.listener = null
        }
        viewModel.tipsDismissed = true
        viewModel.timerJob?.cancel(); viewModel.timerJob = null
        viewModel.tipsJob?.cancel(); viewModel.tipsJob = null
        viewModel.doubleTips.value = false
        DelayedTaskScheduler.cancel("play_new_user_tips_guide", false)
        val playDetail = detail

        PlaySession.pendingDuration = 0L
        // This can be negative if playedTime is later than the current clock.
        val elapsed = System.currentTimeMillis() - PlaySession.playedTime
        // Session time is capped at four hours
        val maxDuration = 14400 * 1000L

        // Only the upper cap is applied after this call: an elapsed time of 5 hours (18,000,000
        // ms) is stored as 14,400,000 ms.
        val clamped = AdBundleHelper.clampNonNegative(elapsed, 0L)
        PlaySession.colorDuration = if (clamped > maxDuration) maxDuration else clamped

        val repository = JigsawRepository
        val attr = playDetail.attr
        val dur = PlaySession.colorDuration
        // The duration is passed to attr before saveAttr runs, so the saved attr includes this
        // session.
        attr.accDuration(dur)
        JigsawRepository.saveAttr(attr)
        UserStats.put("total_play_count", UserStats.getTotalPlayCount() + 1)

        // This is read after accDuration, so it reflects the attr as just saved.
        if (playDetail.attr.finished) {
            val bundle = Bundle()
            bundle.putString("id", playDetail.uuid)
            bundle.putLong("total_duration", AdBundleHelper.totalDuration(1, playDetail.attr.duration, maxDuration))
            bundle.putInt("img_number", PuzzleStats.getTodayClickCount())
            bundle.putInt("piece_number", playDetail.attr.piece)
            Analytics.logEvent(bundle, "picture_completion")
        }

        val current = PlaySession.currentDetail
        if (current != null) {
            // This is the progress gained this session, kept within 0..100. Progress 70 from a
            // start of 40 gives 30, a start of 80 gives 0, and a gain of 150 is logged as 100.
            var diff = current.attr.progress - PlaySession.progress
            if (diff < 0) diff = 0
            val progressDiff = if (diff > 100) 100 else diff
            val bundle = Bundle()
            bundle.putString("id", current.uuid)
            bundle.putLong("color_duration", PlaySession.colorDuration)
            bundle.putInt("tip_utilized", PlaySession.tipUtilized)
            bundle.putInt("skill_advancement", current.attr.progress)
            bundle.putInt("progress_variation", progressDiff)
            // An unfinished puzzle logs 0 for total_duration.
            val totalDuration = if (current.attr.finished) {
                AdBundleHelper.totalDuration(1, current.attr.duration, maxDuration)
            } else {
                0L
            }
            bundle.putLong("total_duration", totalDuration)
            bundle.putInt("img_number", PuzzleStats.getTodayClickCount())
            bundle.putInt("piece_number", current.attr.piece)
            Analytics.logEvent(bundle, "jigsaw_duration")
        }
        PlaySession.tipUtilized = 0
    }
}
