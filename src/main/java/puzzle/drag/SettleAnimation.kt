/*
 * Animates the state to 1 with a 350 ms tween and gives each frame to AnimationUpdateListener,
 * along with the start and total change on each axis. settleToBounds starts the state at 0, so its
 * value works as progress.
 */
package puzzle.drag

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import kotlin.jvm.internal.Ref

internal suspend fun settleAnimation(
        animationState: AnimationState<Float, AnimationVector1D>,
        dragController: DragController,
        xRef: Ref.FloatRef,
        currentBoundsLeftPos: Float,
        deltaX: Float,
        yRef: Ref.FloatRef,
        currentBoundsTopPos: Float,
        deltaY: Float,
    ) {
        animationState.animateTo(
            1f,
            animationSpec = tween(durationMillis = 350),
            block = AnimationUpdateListener(dragController, xRef, currentBoundsLeftPos, deltaX, yRef, currentBoundsTopPos, deltaY)
        )
    }
