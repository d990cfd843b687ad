/*
 * Turns HomeIntent values into either one-shot UI events or direct side effects. Most branches
 * forward the intent's payload unchanged as the matching event for ResultScreen to collect.
 * BitmapLoadedEvent exports the puzzle image, honouring its watermark flag, either for sharing or
 * for saving, and reports the outcome as an event. ViewportEvent logs analytics and switches the
 * watermark off in the stored attributes. AddCoinsIntent changes the global CoinWallet balance,
 * and state.coins is refreshed from the wallet only in init and in that branch.
 */
package app.puzzle.board

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.analytics.Analytics
import coins.CoinWallet
import common.launchBackground
import common.markDetailOpened
import contract.AddCoinsIntent
import contract.BitmapEvent
import contract.BitmapIntent
import contract.BitmapLoadedEvent
import contract.DialogIntent
import contract.DialogShowEvent
import contract.ExportResultEvent
import contract.HomeIntent
import contract.HomeStateMachine
import contract.ImageReadyEvent
import contract.ImageReadyIntent
import contract.NoopEvent
import contract.ProgressEvent
import contract.ProgressIntent
import contract.SaveResultEvent
import contract.ShareDataEvent
import contract.ShareDataIntent
import contract.ShareImageEvent
import contract.ShareImageIntent
import contract.StateEvent
import contract.ViewportEvent
import export.ImageExporter
import jigsaw.store.JigsawRepository
import appcontext.AppContextHolder
import app.base.BaseViewModel
import app.result.event.ImageItemEvent
import pieces.PieceRegistry
import watermark.WatermarkAlign

class ResultViewModel : BaseViewModel<HomeStateMachine>() {

    /**
     * The 0 coins here is replaced by the wallet balance in the init block right after
     * construction.
     */
    override fun createInitialState(): HomeStateMachine = HomeStateMachine(0)

    init {
        updateState { copy(coins = CoinWallet.totalCoins) }
    }

    /**
     * Event-only branches have no effect beyond sending. The remaining branches do their work
     * synchronously on the caller's thread, except for the export jobs.
     */
    fun handleIntent(intent: HomeIntent) {
        when (intent) {
            is ImageReadyIntent -> sendEvent(ImageReadyEvent(intent.value))

            is ShareDataIntent -> sendEvent(ShareDataEvent(intent.value))

            is ShareImageIntent -> sendEvent(ShareImageEvent(intent.value))

            DialogIntent -> sendEvent(DialogShowEvent)

            is BitmapIntent -> sendEvent(BitmapEvent(intent.value))

            is ProgressIntent -> sendEvent(ProgressEvent(intent.value))

            is BitmapLoadedEvent -> {
                // payload.isShare picks the path: true shares the image, false saves it to
                // storage.
                val payload = intent.result
                val isShare = payload.isShare
                val detail = payload.detail

                if (isShare) {
                    val data = Bundle().apply {
                        putString("id", detail.uuid)
                        putString("cause_analysis", detail.source.key)
                        putString("type", "image")
                        putInt("piece_number", detail.attr.piece)
                    }
                    // The analytics event is logged before the export starts, so a share that
                    // later fails is still counted.
                    Analytics.logEvent(data, "picture_results_page_share")

                    val watermark = detail.attr.watermark
                    val srcPath = PieceRegistry.localImagePath(detail.uuid, detail.bean.srcUrl)
                    // ResultScreen's collector has no branch for ExportResultEvent, so there it
                    // falls into the else case.
                    val onShared: (Boolean) -> Unit = { shared -> sendEvent(ExportResultEvent(shared)) }
                    val align = WatermarkAlign.BottomEnd
                    // The export runs inside launchBackground, and its Boolean result is passed to
                    // onShared when it finishes.
                    launchBackground { onShared(ImageExporter.shareImage(srcPath, watermark, align)) }
                } else {
                    // The detail is marked as opened before any permission or activity check, so
                    // it stays marked even when this save reports false.
                    markDetailOpened(detail, true)

                    val watermark = detail.attr.watermark
                    val srcPath = PieceRegistry.localImagePath(detail.uuid, detail.bean.srcUrl)
                    val onSaved: (Boolean) -> Unit = { saved -> sendEvent(SaveResultEvent(detail, saved)) }
                    val align = WatermarkAlign.BottomEnd

                    val current: Activity? = AppContextHolder.currentActivity
                    // A finishing or destroyed activity is treated as absent, because it cannot
                    // host a permission request.
                    val activity = if (current == null || current.isFinishing || current.isDestroyed) null else current
                    if (activity != null) {
                        // Below API 29 saving to shared storage needs the legacy write permission
                        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(
                                activity,
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            // The return leaves handleIntent entirely, so the onSaved(false) below
                            // is skipped, and the real result arrives later from the background
                            // job.
                            launchBackground { onSaved(ImageExporter.saveImage(srcPath, watermark, align)) }
                            return
                        }
                        // requestPermissions does not wait for the user's answer. Execution falls
                        // through to onSaved(false), so this attempt reports failure even if the
                        // user grants the permission afterwards.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                            0
                        )
                    }
                    // This line is reached when there is no usable activity, or when the
                    // permission was missing and has just been requested.
                    onSaved(false)
                }
            }

            is ViewportEvent -> {
                val rewardData = Bundle().apply {
                    putString("content_information", "removewatermark")
                }
                Analytics.logEvent(rewardData, "property_reward")

                val spendData = Bundle().apply {
                    putString("content_information", "removewatermark")
                }
                // One watermark removal logs two separate events with the same content_information
                // value.
                Analytics.logEvent(spendData, "property_utilization")

                val attr = intent.detail.attr
                // attr is the same object held by intent.detail, so clearing the flag also changes
                // the caller's detail before it is persisted.
                attr.watermark = false
                JigsawRepository.saveAttr(attr)
            }

            is AddCoinsIntent -> {
                // A negative amount acts as spending. The clamp below stops an overspend from
                // going negative: a balance of 30 with an amount of -50 gives -20, which is then
                // set to 0.
                CoinWallet.totalCoins += intent.amount
                // The balance never goes below zero
                if (CoinWallet.totalCoins < 0) {
                    CoinWallet.totalCoins = 0
                }
                // State is updated after the clamp, so the coins shown match the stored,
                // non-negative balance.
                updateState { copy(coins = CoinWallet.totalCoins) }
            }

            is StateEvent -> sendEvent(NoopEvent(intent.first, intent.second))

            // A picture to preview (EventHandler 4 / else), for ResultScreen.
            is ImageItemEvent -> sendEvent(intent)
        }
    }
}
