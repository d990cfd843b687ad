/*
 * Per-frame callback for a Float progress f: mode 0 eases a DragItem's finger offset and scale,
 * and any other mode writes the same interpolation into a PlayState's drag offset and scale.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset

import anim.DragAnimationState

class DragUpdateAction(
    // a DragItem in mode 0, a PlayState otherwise
    @JvmField val target: Any,
    val origin: Offset,
    val delta: Offset,
    @JvmField val baseScale: Float,
    @JvmField val scaleFactor: Float,
    @JvmField val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val f = (value as Float)

        when (mode) {
            0 -> {
                val dragSession = target as DragItem

                // Linear interpolation: origin (10,0), delta (20,0) and f 0.5 give (20,0); scale
                // follows baseScale + scaleFactor * f in the same way.
                val j = origin + delta * f
                dragSession.distTouchOffset = j
                val scale = baseScale + scaleFactor * f

                val itemState: DragAnimationState = dragSession.item
                itemState.scale.value = Offset(scale, scale)
                // The item is moved only once a touch position with both coordinates positive is
                // known.
                if (dragSession.touchPosition.x > 0.0f && dragSession.touchPosition.y > 0.0f) {
                    itemState.offset.value = dragSession.touchPosition - dragSession.distTouchOffset
                }
            }
            else -> {
                val state = target as PlayState

                val j = origin + delta * f
                state.dragOffsetState.value = j

                val scale = baseScale + scaleFactor * f
                state.scaleState.floatValue = scale
            }
        }

        return Unit
    }
}
