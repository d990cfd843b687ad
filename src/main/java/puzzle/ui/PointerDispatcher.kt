/*
 * Turns one pointer callback into a PlayState drag call. Each instance carries a fixed kind and is
 * passed wherever a (PointerInputChange, Offset) function is wanted. On every call, that kind
 * picks both the drag area and whether the drag starts, ends or moves.
 */
package puzzle.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import puzzle.drag.DragArea
import puzzle.drag.PlayState

class PointerDispatcher(
    val handler: PlayState,
    val kind: Int,
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(pointerInputChange: PointerInputChange, offset: Offset) {
        // Kinds come in groups of four per area: 0–3 bottom list, 4–7 container, and 8 upward
        // viewer. Within a group the order is start, end, end, move, so kind 6 ends a container
        // drag. Any kind outside 0..10, negatives included, becomes a viewer move.
        when (kind) {
            0 -> handler.onStart(DragArea.BottomList, offset)
            1 -> handler.onEnd(DragArea.BottomList, offset)
            2 -> handler.onEnd(DragArea.BottomList, offset)
            // Move events pass the pointer's position along with the offset, while start and end
            // events pass only the offset.
            3 -> handler.onMoveBy(DragArea.BottomList, pointerInputChange.position, offset)
            4 -> handler.onStart(DragArea.Container, offset)
            5 -> handler.onEnd(DragArea.Container, offset)
            6 -> handler.onEnd(DragArea.Container, offset)
            7 -> handler.onMoveBy(DragArea.Container, pointerInputChange.position, offset)
            8 -> handler.onStart(DragArea.Viewer, offset)
            9 -> handler.onEnd(DragArea.Viewer, offset)
            10 -> handler.onEnd(DragArea.Viewer, offset)
            else -> handler.onMoveBy(DragArea.Viewer, pointerInputChange.position, offset)
        }
    }
}
