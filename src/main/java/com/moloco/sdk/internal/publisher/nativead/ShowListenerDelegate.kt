/*
 * Implements VastAdShowListener by passing each call to the wrapped listener unchanged: shown,
 * show error with the same error object, and mute changes with the same flag.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.ShowError

internal class ShowListenerDelegate(
    private val delegate: VastAdShowListener
) : VastAdShowListener {

    override fun onShown() {
        delegate.onShown()
    }

    override fun onShowError(internalShowError: ShowError) {
        delegate.onShowError(internalShowError)
    }

    override fun onMuteChanged(isMuted: Boolean) =
        delegate.onMuteChanged(isMuted = isMuted)
}
