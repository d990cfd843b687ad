/*
 * Animation frame callback that moves the dragged item: for a Float progress f, it sets the item's
 * offset to origin + delta * f.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset

class DragOffsetUpdate(
    @JvmField val dragSession: DragItem,
    val origin: Offset,
    val delta: Offset,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val f = (value as Float)
        val offsetState = dragSession.item.offset
        val j = origin + delta * f
        offsetState.value = j
        return Unit
    }
}
