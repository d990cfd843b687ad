package app.puzzle.board

import ads.RewardedAdCallback
import app.ads.AdBundleHelper
import app.result.event.WatermarkEvent
import app.result.model.RewardType
import app.ui.content.ToastHelper
import app.ui.res.StringRes
import com.renleria.puzzle.data.model.JigsawDetail

/**
 * Grants watermark removal when the rewarded ad pays out.
 */
class WatermarkRemoveCallback(
    val tracker: AdBundleHelper,
    val events: ResultViewModel,
    val detail: JigsawDetail,
) : RewardedAdCallback() {
    override fun onRewarded() {
        val placement = tracker.placement
        val rewardType = RewardType.NGift
        // A reward for any other placement does nothing here.
        if (placement == "watermark") {
            events.dispatch(WatermarkEvent(detail))
            ToastHelper.show(StringRes.remove_watermark_success)
        }
    }
}
