/*
 * Serves as a one-argument callback for the result screen, where the mode fixed at construction
 * picks one of six actions on the incoming value. Most modes wrap the value in an intent or event
 * for the ResultViewModel. Mode 1 logs an analytics event and, when a rewarded ad is available,
 * shows it with a WatermarkRemoveCallback that reports the reward back to the same view model.
 */
package app.puzzle.board

import android.os.Bundle
import ads.DebugLoggerHub as AdManager
import app.analytics.Analytics
import app.analytics.EventSource
import effect.CoinInfo as HelpTracker
import app.debug.DebugFlags
import com.renleria.puzzle.data.model.JigsawDetail
import contract.BitmapLoadedEvent
import app.result.event.ImageItemEvent
import contract.AddCoinsIntent
import contract.ExportResultEvent
import contract.BitmapResult
import app.result.model.ImageRequest
import app.result.model.RewardType
import com.ironsource.sdk.controller.z_2
import com.renleria.puzzle.data.model.ProgressDetail

/** Result screen callback whose behaviour is selected by [mode]. */
class EventHandler(
    val events: ResultViewModel,
    val mode: Int,
) : Function1<Any?, Unit> {
    /**
     * The value's type depends on mode: 0 and 1 take BitmapResult, 2 HelpTracker, 3 Boolean, 4
     * JigsawDetail, and any other mode ProgressDetail. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        // Any mode other than 0 to 4 falls through to the ProgressDetail branch.
        when (mode) {
            0 -> {
                val bitmapResult = value as BitmapResult
                events.handleIntent(BitmapLoadedEvent(bitmapResult))
            }
            1 -> {
                val bitmapResult = value as BitmapResult
                val detail = bitmapResult.detail
                val bundle = Bundle()
                bundle.putString("id", detail.uuid)
                bundle.putString("cause_analysis", detail.source.key)
                // position records whether the request came from sharing or from saving.
                bundle.putString("position", if (bitmapResult.isShare) "share" else "save")
                bundle.putInt("piece_number", detail.attr.piece)
                Analytics.logEvent(bundle, "click_remove_watermark")
                val adBundleHelper = AdManager.rewarded
                // With no rewarded ad, the click is still logged but no ad is shown.
                if (adBundleHelper != null) {
                    // The listener is installed before show, and the placement string passed to
                    // show is the one WatermarkRemoveCallback checks before acting on the reward.
                    adBundleHelper.listener = WatermarkRemoveCallback(
                        adBundleHelper,
                        events,
                        bitmapResult.detail
                    )
                    val rewardType = RewardType.NGift
                    adBundleHelper.show("watermark")
                }
            }
            2 -> {
                val helpTracker = value as HelpTracker
                events.handleIntent(AddCoinsIntent(helpTracker.coinCount))
            }
            3 -> {
                val success = value as Boolean
                // The day-one analytics event needs both a successful export and
                // DebugFlags.withinFirstDay; the ExportResultEvent is sent either way.
                if (success && DebugFlags.withinFirstDay) {
                    Analytics.track("day1_share_1pic", EventSource.AppLifecycle)
                }
                events.sendEvent(ExportResultEvent(success))
            }
            4 -> {
                val galleryItem = value as JigsawDetail
                // Gallery items use srcUrl with 2.31f; progress entries below use thumbUrl with
                // 1.0f.
                val request = ImageRequest(galleryItem, galleryItem.bean.srcUrl, 2.31f, z_2(galleryItem, 8))
                events.handleIntent(ImageItemEvent(request))
            }
            else -> {
                val progressDetail = value as ProgressDetail
                val request = ImageRequest(progressDetail, progressDetail.bean.thumbUrl, 1.0f, z_2(progressDetail, 19))
                events.handleIntent(ImageItemEvent(request))
            }
        }
    }
}
