/*
 * Follows a rewarded ad, with visibleState tracking whether the ad is showing. A reward for the
 * expected scene logs an event and shows the board's reward overlay with the piece count. It then
 * schedules the grant 1650 ms later on the main handler.
 */
package app.jigsaw.play

import android.os.Bundle
import android.os.Handler
import androidx.compose.runtime.MutableState
import ads.RewardedAdController
import app.main.DeferredAction
import app.puzzle.ui.BoardState
import callbacks.AdLifecycleListener
import dispatch.HandlerHolder
import tips.TipsSource as UserStatsEntry
import app.analytics.Analytics

class RewardPromptListener(
    private val visibleState: MutableState<Boolean>,
    private val rewardSource: RewardedAdController,
    private val targetId: String,
    private val contentInfo: String,
    private val rewardState: BoardState,
    private val rewardSource2: UserStatsEntry,
    private val viewModel: PuzzleGameViewModel
) : AdLifecycleListener() {

    override fun onRewardDisplayed() {
        visibleState.value = true
    }

    override fun onClosed() {
        visibleState.value = false
    }

    override fun onRewarded() {
        // Rewards from any other scene are ignored.
        if (rewardSource.scene != targetId) return

        val info = contentInfo
        val bundle = Bundle()
        bundle.putString("content_information", info)
        Analytics.logEvent(bundle, "property_reward")

        val state = rewardState
        val entry = rewardSource2
        val count = entry.count

        val model = viewModel
        val action = DeferredAction(6, model, entry)
        // Clearing pending here lets the delayed runnable grant the reward, unless pending is set
        // again within 1650 ms.
        state.pending = false
        state.visible.value = true
        state.pieceCount = count
        state.action = action
        val task = state.task
        // Any earlier task still waiting is cancelled, so a second reward inside the window
        // replaces the first one's action instead of running both.
        if (task != null) {
            val lazyHandler = HandlerHolder.mainHandler
            val handler = lazyHandler.value as Handler
            handler.removeCallbacks(task)
        }
        // MultiArgRunnable 28: unless a claim is pending again, the overlay goes and the hints are added.
        val runnable = Runnable { if (!state.pending) { state.visible.value = false; action.invoke() } }
        HandlerHolder.postDelayed(1650L, runnable)
        // The task is kept so the next reward can cancel it.
        state.task = runnable
    }
}
