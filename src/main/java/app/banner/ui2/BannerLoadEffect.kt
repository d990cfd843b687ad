/*
 * Collects a snapshotFlow built over the banner state into a collector built over the list,
 * suspending for as long as the calling coroutine runs.
 */
package app.banner.ui2

import androidx.compose.runtime.snapshotFlow

import app.lazy.ProgressStartLambda

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2

import ed.BannerState

object BannerLoadEffect {
    suspend operator fun invoke(mState: BannerState, mList: List<*>) {
        snapshotFlow(ProgressStartLambda(mState, 1)).collect(o_2(mList, 6))
    }
}
