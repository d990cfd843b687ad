/*
 * Maps VAST ad render states to side effects. An asset error state is reported through
 * errorReporter with the native-ad VAST asset load error code, and the Hidden and Shown states
 * call the publisher listener with false and true; every other state is ignored.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.amazon.aps.ads.util.adview.d_2
import com.moloco.sdk.internal.publisher.PublisherCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.ErrorCode2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdStates
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAssetErrorState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdState

class VastAssetStateCollector(
    private val errorReporter: d_2,
    private val listener: PublisherCallback
) {
    suspend fun handle(state: VastAdState) {
        // Errors match by type, and Hidden and Shown match by equality. Each state therefore
        // triggers at most one call, and any unmatched state falls into the empty branch.
        when (state) {
            is VastAssetErrorState ->
                errorReporter(
                    ErrorCode2.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
                    3
                )

            VastAdStates.Hidden -> listener(false)

            VastAdStates.Shown -> listener(true)

            else -> {}
        }
    }
}
