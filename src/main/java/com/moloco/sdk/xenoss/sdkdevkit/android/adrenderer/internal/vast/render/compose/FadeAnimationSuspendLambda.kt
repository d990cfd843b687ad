/*
 * Snaps an Animatable to a starting value. For timed resources with animation enabled, it then
 * animates to 1 over the resource's remaining display time; otherwise it stops any running
 * animation.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.IIILLlIi1IilI
import androidx.compose.animation.core.tween
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.InstantResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ResourceState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.TimedResource

internal suspend fun Animatable<Float, AnimationVector1D>.animate(
    target: Float,
    animate: Boolean,
    resource: ResourceState
) {
    // The snap happens in both branches, so the value always starts at target.
    snapTo(target)
    if (animate && resource is TimedResource) {
        // Remaining display time; zero when unknown or already elapsed.
        val showDurationMs = when {
            resource is InstantResource -> 0
            // For example, duration 5000 and start 2000 give a 3000 ms tween, while a start of
            // 6000 gives −1000, which is clamped to 0, so animateTo finishes at once.
            resource.duration != 0L -> (resource.duration - resource.showDurationStart).toInt().coerceAtLeast(0)
            else -> 0
        }
        this.animateTo(
            1f,
            tween(
                durationMillis = showDurationMs,
                easing = IIILLlIi1IilI
            )
        )
    } else {
        // Stopping leaves the value at the target that was just snapped to.
        stop()
    }
}
