/*
 * Turns ad state, ad assets and a publisher callback into click-aware pieces and renders them
 * through TemplateRenderer with the given NativeAdRenderer. Each composition wraps the state in a
 * clickable asset and combines it with the title controller into a new df_2. It builds button and
 * rating assets from the asset model and the same listener, and bundles everything with the media
 * and body slots into TemplateParams. The privacy click handler is passed on only when showPrivacy
 * is true.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import callbacks.AssetClickCallback
import com.google.android.gms.internal.ads.df_2
import com.moloco.sdk.internal.publisher.PublisherCallback
import com.moloco.sdk.internal.publisher.nativead.NativeAdForMediationImpl
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplateSlot
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateParams
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController
import app.util.CommonUtils

class PrivacyTemplateContent(
    private val titleTemplate: VastAdController,
    private val assetsModel: NativeAdState,
    private val assetClickListener: PublisherCallback,
    private val mediaTemplate: NativeAdTemplateSlot,
    private val nativeAdModel: NativeAdAssets,
    private val bodyTemplate: NativeAdTemplateSlot,
    private val adViewModel: df_2,
    private val showPrivacy: Boolean,
    private val onPrivacyClick: NativeAdForMediationImpl,
    private val adRenderer: NativeAdRenderer
) : @Composable
(Modifier) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier) {
        val clickableCallback = CommonUtils.createClickableAsset(
            assetsModel,
            assetClickListener
        )
        val onClickByAssets = df_2(
            titleTemplate,
            clickableCallback
        )
        val buttonAsset = CommonUtils.createButtonAsset(
            nativeAdModel,
            assetClickListener
        )
        val ratingAsset = CommonUtils.createRatingAsset(
            nativeAdModel,
            assetClickListener
        )
        // When showPrivacy is false, the params get null in place of onPrivacyClick, so the
        // renderer receives no privacy handler.
        val onPrivacyClickParam = if (showPrivacy) onPrivacyClick else null
        // assetClickListener reaches the renderer by four routes: the clickable asset, the button
        // asset, the rating asset, and this callback built with the fixed argument 5.
        val callback = AssetClickCallback(assetClickListener, 5)
        // Two df_2 values go in: the one just built and the constructor's adViewModel. Because
        // arguments are positional, only their order keeps them from being swapped.
        val params = TemplateParams(
            onClickByAssets,
            mediaTemplate,
            buttonAsset,
            bodyTemplate,
            ratingAsset,
            adViewModel,
            onPrivacyClickParam,
            callback
        )
        TemplateRenderer.render(
            modifier,
            params,
            adRenderer
        )
    }

}
