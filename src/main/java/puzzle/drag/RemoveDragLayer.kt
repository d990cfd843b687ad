/*
 * Puts a settled piece back to its normal state, then after 20 ms takes its item off the drag
 * layer.
 */
package puzzle.drag

import piece.DragState
import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.delay

suspend fun removeDragLayer(piece: PieceItem, controller: DragController2, dragState: DragItem) {
    piece.updateDragState(DragState.Normal)
    delay(20)
    // This locks the same list that onDragStart locks while adding the item.
    synchronized(controller.dragLayerList) {
        dragState.item.reset()
        controller.dragLayerList.remove(dragState.item)
    }
}
