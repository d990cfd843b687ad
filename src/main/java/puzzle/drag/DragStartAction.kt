/*
 * Start of a drag: clears isAnimating, stores startOffset as the finger-to-item offset and sets
 * the item's scale to unitSize on both axes.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset

import anim.DragAnimationState

class DragStartAction(
    @JvmField val dragSession: DragItem,
    val startOffset: Offset,
    @JvmField val unitSize: Float,
) : () -> Any? {

    override fun invoke(): Any? {
        dragSession.isAnimating = false
        dragSession.distTouchOffset = startOffset
        val itemState: DragAnimationState = dragSession.item
        itemState.scale.value = Offset(unitSize, unitSize)
        // Only a touch with both coordinates positive places the item under the finger.
        if (dragSession.touchPosition.x > 0.0f && dragSession.touchPosition.y > 0.0f) {
            itemState.offset.value = dragSession.touchPosition - dragSession.distTouchOffset
        }
        return Unit
    }
}
