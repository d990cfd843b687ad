/*
 * Per-frame callback for a Float animation that forwards each frame's value to onUpdate until the
 * value comes within 0.0001 of targetValue. On the first frame at the target it also cancels
 * pendingRunnable on the shared handler and runs onComplete. The Ref holders are shared with the
 * code that starts the animation.
 */
package app.puzzle.ui

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import threading.HandlerHolder
import utils.AdBundleHelper

class AnimateToCallback(
    val targetValue: Float,
    val onUpdate: (Float) -> Unit,
    val animationFlag: Ref.BooleanRef,
    val pendingRunnable: Ref.ObjectRef<Runnable?>,
    val onComplete: (() -> Unit)?
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        if (!AdBundleHelper.approximatelyEqual(
                scope.value,
                targetValue,
                0.0001f
            )
        ) {
            onUpdate(scope.value)
        } else if (!animationFlag.element) {
            // Completion runs only once, on the first frame that reaches the target
            animationFlag.element = true
            onUpdate(scope.value)
            // removeCallbacks drops any not-yet-run posts of this runnable from the handler's
            // queue.
            pendingRunnable.element?.let { HandlerHolder.handler.value.removeCallbacks(it) }
            onComplete?.invoke()
        }
    }
}
