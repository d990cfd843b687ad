/*
 * Draws a video native ad with a volume toggle, as a composable that takes a Modifier. Each
 * composition builds a media state over the one NativeAdForMediationImpl, a volume toggle with off
 * and on icons, and the video content block. It then hands these, together with the ad controller
 * and the renderer, to ComposeTemplate.render and passes null for the remaining positional slots.
 */
package com.moloco.sdk.internal.publisher.nativead

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.R
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdUiComposables
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeMediaState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeSpacing
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeTemplate

class VolumeToggleContent(
    private val mediaState: NativeAdForMediationImpl,
    private val adModel: VastAdController,
    private val renderer: NativeAdRenderer
) :
    @Composable
    (Modifier) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier) {
        // The same mediaState object fills all three ComposeMediaState parameters, so one instance
        // serves every role they stand for.
        val mediaAction = ComposeMediaState(mediaState, mediaState, mediaState)
        // painterResource is itself composable, so the icons can only be loaded inside invoke; the
        // toggle is rebuilt on each composition for that reason.
        val volumeToggle = ComposeTemplate.createVolumeToggle(
            alignment = Alignment.g,
            color = Color.d,
            iconOff = painterResource(R.drawable.moloco_twotone_volume_off_24),
            iconOn = painterResource(R.drawable.moloco_twotone_volume_up_24)
        )
        val defaultContent = ComposeSpacing.contentOf(NativeAdUiComposables.videoContent)
        ComposeTemplate.render(
            adModel,
            modifier,
            Color.b,
            null,
            volumeToggle,
            null,
            null,
            null,
            mediaAction,
            null,
            content = defaultContent,
            renderer = renderer
        )
    }

}
