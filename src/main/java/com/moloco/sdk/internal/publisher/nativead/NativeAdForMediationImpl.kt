/*
 * Backs a mediated native ad. It loads a bid response through an ad loader and exposes the loaded
 * ad's text, rating and image assets and a lazily built video view. It forwards impressions and
 * clicks to a renderer, an interaction listener and an ad event listener. The loader runs on a
 * coroutine scope created with the object. `destroy` cancels that scope and then calls `release`.
 * `release` tears down the video view and controller, cancels the separate job and clears the
 * per-ad state, so `getVideo` builds a new view on its next call. All asset getters and click
 * paths read through `nativeAdRenderer`, so they yield null or do nothing until a renderer is set.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import assets.NativeAssetExtractors
import com.google.android.gms.internal.ads.df_2
import com.moloco.sdk.internal.ortb.model.OrtbBidResponse
import com.moloco.sdk.internal.publisher.AdLoader
import com.moloco.sdk.internal.publisher.AdLoaderFactory
import com.moloco.sdk.internal.publisher.PublisherSession
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetValue
import com.moloco.sdk.internal.services.AppLifecycleTrackerService
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderService
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AttachStateListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewAttachUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.XenossNativeAdUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import duration.DurationUtils
import jobs.CoroutineJob
import scopes.CoroutineLauncher
import timescale.TimeScale

internal class NativeAdForMediationImpl(
    val context: Context,
    val appLifecycleTrackerService: AppLifecycleTrackerService,
    val customUserEventBuilderService: CustomUserEventBuilderService,
    val audioService: AudioService,
    val adUnitId: String,
    val viewVisibilityTracker: ViewVisibilityTracker,
    val externalLinkHandler: ExternalLinkHandler,
    val persistentHttpRequest: PersistentHttpRequest,
    private val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
): NativeAdForMediation {
    /**
     * Created once per instance and handed to the ad loader; only `destroy` cancels it, while
     * `release` leaves it running.
     */
    val scope: CoroutineJob = CoroutineLauncher.createScope()

    /**
     * A separate job that `release` cancels, independent of the loader's scope.
     */
    var scopeJob: CoroutineJob? = null
    var adEventListener: df_2? = null

    private var interactionListener: NativeAdForMediation.InteractionListener? = null
    var nativeAdRenderer: NativeAdRenderer? = null
    var videoView: NativeVideoContainer? = null
    var vastAdController: VastAdController? = null
    var ortbBid: OrtbBidResponse? = null
    var publisherSession: PublisherSession? = null

    /**
     * The loader gets the shared scope, a nine-second timeout and a reference to
     * `recreateXenossNativeAd` for building the ad from a bid. The format type is looked up by the
     * requirements object and falls back to NATIVE_MEDIUM_IMAGE when the map has no entry for it.
     */
    val adLoader: AdLoader = AdLoaderFactory.create(
        scope,
        AD_LOAD_TIMEOUT,
        adUnitId,
        RecreateXenossNativeAdReference(
            1,
            this,
            NativeAdForMediationImpl::class.java,
            "recreateXenossNativeAd",
            "recreateXenossNativeAd(Lcom/moloco/sdk/internal/ortb/model/Bid;)Lcom/moloco/sdk/xenoss/sdkdevkit/android/adrenderer/AdLoad;",
            0
        ),
        NativeAdFormats.adFormatTypes[nativeAdOrtbRequestRequirements]
            ?: AdFormatType.NATIVE_MEDIUM_IMAGE
    )

    companion object {
        val AD_LOAD_TIMEOUT = DurationUtils.toDuration(9, TimeScale.SECONDS)
    }

    override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements {
        return nativeAdOrtbRequestRequirements
    }

    override fun isLoaded(): Boolean {
        return adLoader.isLoaded
    }

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        adLoader.load(bidResponseJson, listener)
    }

    override fun setInteractionListener(listener: NativeAdForMediation.InteractionListener?) {
        interactionListener = listener
    }

    /**
     * The scope is cancelled before `release` so loader work is stopped before per-ad state is
     * cleared; the interaction listener is dropped last because `release` does not touch it.
     */
    override fun destroy() {
        CoroutineLauncher.cancel(scope, null)
        release()
        interactionListener = null
    }

    /**
     * The video container is emptied before its compose view reference is dropped, and the
     * controller is destroyed before being nulled, so a later `getVideo` starts from a clean
     * state.
     */
    fun release() {
        videoView?.let { view ->
            view.removeAllViews()

            view.composeView?.d()
            view.composeView = null
        }
        videoView = null

        vastAdController?.destroy()
        vastAdController = null

        scopeJob?.let { CoroutineLauncher.cancel(it, null) }
        scopeJob = null

        nativeAdRenderer = null
        adEventListener = null
        ortbBid = null
        publisherSession = null
    }

    /**
     * With no renderer the impression is not tracked, but both listeners are still notified.
     */
    override fun handleImpression() {
        nativeAdRenderer?.trackImpression()
        interactionListener?.onImpressionHandled()
        adEventListener?.onAdShowSuccess(createAdInfo(adUnitId))
    }

    override fun handleIconClick() {
        notifyClick(index = 0)
    }

    override fun handleMainImageClick() {
        notifyClick(index = 1)
    }

    override fun handleGeneralAdClick() {
        notifyClick(index = null)
    }

    /**
     * Listeners hear about a click only when the renderer reports it handled; a null renderer or a
     * false result means no notification. Icon clicks pass 0, main image clicks 1 and general
     * clicks null.
     */
    fun notifyClick(index: Int?) {
        if (nativeAdRenderer?.handleClick(index) == true) {
            interactionListener?.onGeneralClickHandled()
            adEventListener?.onAdClicked(
                createAdInfo(
                    adUnitId
                )
            )
        }
    }

    /**
     * Like the other getters, this returns null when there is no renderer, no native ad, no assets
     * or no matching asset.
     */
    override fun getTitle(): String? =
        nativeAdRenderer?.nativeAd?.assets?.let { NativeAssetExtractors.getTitle(it, AssetClickCallbacks.TITLE_CLICK) }?.value

    override fun getCallToActionText(): String? =
        nativeAdRenderer?.nativeAd?.assets?.let { NativeAssetExtractors.getCallToAction(it, AssetClickCallbacks.CALL_TO_ACTION_CLICK) }?.c as String?

    override fun getDescription(): String? =
        nativeAdRenderer?.nativeAd?.assets?.let { nativeAdAssets ->
            // The description is the text asset with id 6.
            nativeAdAssets.textAssets[6]?.let { textAsset ->
                NativeAssetValue(
                    textAsset.text,
                    NativeAssetExtractors.createClickHandler(textAsset, AssetClickCallbacks.DESCRIPTION_CLICK),
                    1
                )
            }
        }?.value

    override fun getSponsorText(): String? =
        nativeAdRenderer?.nativeAd?.assets?.let { NativeAssetExtractors.getSponsor(it, AssetClickCallbacks.SPONSOR_CLICK) }?.value

    override fun getRating(): Float? =
        nativeAdRenderer?.nativeAd?.assets?.let { NativeAssetExtractors.getRating(it, AssetClickCallbacks.RATING_CLICK) }?.rating

    override fun getMainImageUri(): String? =
        nativeAdRenderer?.nativeAd?.assets?.let { XenossNativeAdUtils.getMainImage(it, AssetClickCallbacks.MAIN_IMAGE_CLICK) }?.value

    override fun getIconUri(): String? =
        nativeAdRenderer?.nativeAd?.assets?.let { NativeAssetExtractors.getIcon(it, AssetClickCallbacks.ICON_CLICK) }?.value

    override fun getInteractionListener(): NativeAdForMediation.InteractionListener? = interactionListener

    /**
     * The container is built at most once and cached; repeated calls return the same view until
     * `release` clears it.
     */
    override fun getVideo(): View? {
        videoView?.let { return it }

        // Returns to the null fallback below when there is no renderer, no assets or no video
        // asset with id 3.
        nativeAdRenderer?.nativeAd?.assets?.let { nativeAdAssets ->
            // The video is the video asset with id 3.
            nativeAdAssets.videoAssets[3]?.let { videoAsset ->
                val controller = XenossNativeAdUtils.createVastAdController(
                    videoAsset.vastTag,
                    externalLinkHandler,
                    context,
                    customUserEventBuilderService,
                    audioService.audioManager?.isStreamMute(AudioManager.STREAM_MUSIC) ?: true,
                    false,
                    0,
                    0,
                    0,
                    false,
                    false
                )
                vastAdController = controller
                // Prepared here so playback setup begins as soon as the view is requested, before
                // it is attached.
                controller.prepare()

                val onClick = NativeAdFunctionReference(
                    0,
                    this,
                    NativeAdForMediationImpl::class.java,
                    "handleVideoViewClick",
                    "handleVideoViewClick()V",
                    0,
                    0
                )

                val view = NativeVideoContainer(context)
                if (view.isAttachedToWindow) {
                    ViewAttachUtils.onViewAttached(view)
                }
                // Removing the listener before adding it keeps it registered only once on this
                // view.
                view.removeOnAttachStateChangeListener(AttachStateListener)
                view.addOnAttachStateChangeListener(AttachStateListener)

                val composeView = NativeAdViewUtils.createComposeView(
                    context,
                    composableLambdaInstance(
                        326144304,
                        true,
                        NativeVideoContent(onClick, controller, viewVisibilityTracker)
                    )
                )
                // The compose view fills the container, so the container's own size decides the
                // video's size.
                view.addView(
                    composeView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                view.composeView = composeView

                videoView = view

                return view
            }
        }

        return null
    }
}
