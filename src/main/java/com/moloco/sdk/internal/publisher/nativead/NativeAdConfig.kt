/*
 * Holds what native ad code needs from its setup: the view provider and the ORTB request
 * requirements, which are passed in and exposed unchanged through a read-only property.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler

internal class NativeAdConfig(
    val nativeAdViewProvider: NativeAdViewProvider,
    externalLinkHandler: ExternalLinkHandler,
    nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
) {
    val requirements: NativeAdOrtbRequestRequirements.Requirements = nativeAdOrtbRequestRequirements
}
