/*
 * Animation frame callback: for progress f, it linearly interpolates a DragAnimationState's scale
 * from startPosition by delta and its offset from targetPosition by targetDelta.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset

import anim.DragAnimationState

/**
 * A class which provides a lambda expression for [Function1].
 */
class OffsetAnimationListener(
    @JvmField val animState: DragAnimationState,
    val startPosition: Offset,
    val delta: Offset,
    val targetPosition: Offset,
    val targetDelta: Offset,
    @JvmField val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // The value must be a Float, or the cast throws ClassCastException.
        val floatValue = (obj as Float)
        when (this.mode) {
            0 -> {
                // At f 0 the state holds the start values, and at f 1 the start plus delta; for
                // example, startPosition (1,1), delta (-0.5,-0.5) and f 1 give scale (0.5,0.5).
                val scale = this.startPosition + this.delta * floatValue
                this.animState.scale.value = scale
                val position = this.targetPosition + this.targetDelta * floatValue
                this.animState.offset.value = position
                return Unit
            }
            else -> {
                val scale = this.startPosition + this.delta * floatValue
                this.animState.scale.value = scale
                val position = this.targetPosition + this.targetDelta * floatValue
                this.animState.offset.value = position
                return Unit
            }
        }
    }
}
