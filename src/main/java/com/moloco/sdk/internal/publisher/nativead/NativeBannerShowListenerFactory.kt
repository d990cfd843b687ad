/*
 * Wraps a VAST show listener in a ShowListenerDelegate, building a new wrapper on each call.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal object NativeBannerShowListenerFactory : Function1<VastAdShowListener, ShowListenerDelegate> {
    override fun invoke(listener: VastAdShowListener): ShowListenerDelegate =
        ShowListenerDelegate(listener)
}
