/*
 * Handles the reward of the ad that EventHandler mode 1 shows, sending a WatermarkEvent for one
 * JigsawDetail and showing a success toast.
 */
package app.puzzle.board

import ads.RewardedAdController
import callbacks.AdLifecycleListener as RewardedAdCallback
import contract.ViewportEvent as WatermarkEvent
import app.result.model.RewardType
import ui.ToastHelper
import res.StringRes
import com.renleria.puzzle.data.model.JigsawDetail

class WatermarkRemoveCallback(
    val tracker: RewardedAdController,
    val events: ResultViewModel,
    val detail: JigsawDetail,
) : RewardedAdCallback() {
    override fun onRewarded() {
        val placement = tracker.placement
        val rewardType = RewardType.NGift
        // Any other placement leaves the reward unhandled, with no event and no toast.
        if (placement == "watermark") {
            events.handleIntent(WatermarkEvent(detail))
            ToastHelper.show(StringRes.remove_watermark_success)
        }
    }
}
