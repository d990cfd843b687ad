/*
 * Implements one five-argument function class with two behaviours, chosen by the captured variant
 * number. Variant 0 turns a context, event service, bid and link handler into a native ad view. It
 * takes the remaining pieces from its three captured values: the config's view provider, a
 * visibility tracker and a persistent HTTP request. Any other variant is a composable body. It
 * reads the current ad show state from a holder and renders the ad badge only for the primary or
 * secondary state. In that variant the captured values are instead a modifier, a text and a click
 * callback.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.ortb.model.OrtbBid
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.SdkImpressionTrackingUrlTransformer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdViewImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdBadgeComposable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdBadgeContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdShowState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.NoBadgeAdShowState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.PrimaryAdShowState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.SecondaryAdShowState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AdComponentType
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import functions.FiveArgFunction
import kotlin.jvm.internal.Lambda
import app.flow.collect.AdShowStateHolder

// Variant 0 builds the native ad view; any other variant renders the ad badge.
internal class NativeAdFactoryLambda(
    private val firstCaptured: Any?,
    private val secondCaptured: Any?,
    private val thirdCaptured: Any?,
    private val variant: Int,
) : Lambda<Any?>(5), FiveArgFunction {

    /**
     * Arguments arrive untyped and are cast to the types each variant expects, so a caller passing
     * the wrong types or order gets a ClassCastException rather than a null result.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): Any? {
        when (variant) {
            0 -> {
                val context = first as Context
                val customUsrEvtSrv = second as CustomUserEventBuilderService
                val bid = third as OrtbBid
                val externalLinkHandler = fourth as LinkHandler
                // The ad markup comes from the bid's adm field, so the view renders whatever
                // markup the winning bid carried; the impression tracking URL transformer is a
                // fixed object, not a captured value.
                return NativeAdViewImpl(
                    context,
                    customUsrEvtSrv,
                    bid.adm,
                    (firstCaptured as NativeAdConfig).nativeAdViewProvider,
                    secondCaptured as ViewVisibilityTracker,
                    externalLinkHandler,
                    thirdCaptured as PersistentHttpRequest,
                    SdkImpressionTrackingUrlTransformer,
                )
            }
            else -> {
                // In the badge variant the first argument is not read; the callback, state holder,
                // composer and change flags come from the second to fifth arguments.
                val onButtonRendered = second as Function1<Any?, Unit>
                val adShowStateHolder = third as AdShowStateHolder?
                val composer = fourth as Composer
                val changed = (fifth as Number).toInt()
                // When there is no state holder nothing is rendered and the call still returns
                // Unit.
                if (adShowStateHolder != null) {
                    // The holder is read as composition state, so a change of show state
                    // recomposes this body and can switch which branch runs.
                    val value = SnapshotStateKt.b(adShowStateHolder, composer, 8).value as AdShowState?
                    val modifier = firstCaptured as Modifier
                    val text = secondCaptured as String
                    val onClick = thirdCaptured as Function1<Any?, Unit>
                    // Primary and secondary states render the same badge call and differ only in
                    // the content variant passed to AdBadgeContent (0 versus 1) and in the key
                    // used to remember that content lambda.
                    if (value is PrimaryAdShowState) {
                        composer.G(-1855563393)
                        AdBadgeComposable.AdBadge(
                            null,
                            AdComponentType.AD_BADGE,
                            onButtonRendered,
                            ComposableLambdaKt.b(composer, -1432640859, AdBadgeContent(modifier, text, onClick, 0)),
                            composer,
                            changed shl 3 and 0x380 or 0xc30,
                            1
                        )
                        composer.P()
                    } else if (value is SecondaryAdShowState) {
                        composer.G(-1855562942)
                        AdBadgeComposable.AdBadge(
                            null,
                            AdComponentType.AD_BADGE,
                            onButtonRendered,
                            ComposableLambdaKt.b(composer, -159323954, AdBadgeContent(modifier, text, onClick, 1)),
                            composer,
                            changed shl 3 and 0x380 or 0xc30,
                            1
                        )
                        composer.P()
                    } else if (value is NoBadgeAdShowState) {
                        composer.G(-1855562497)
                        composer.P()
                    } else if (value == null) {
                        composer.G(-1855562462)
                        composer.P()
                    } else {
                        composer.G(-1855562438)
                        composer.P()
                    }
                }
                return Unit
            }
        }
    }
}
