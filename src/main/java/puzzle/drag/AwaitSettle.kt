/*
 * Polls until a running drag animation finishes, then clears the flag and starts the piece's
 * return.
 */
package puzzle.drag

import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.delay

suspend fun awaitSettle(dragState: DragItem, controller: DragController2, source: DragArea, piece: PieceItem) {
    var attempts = 0
    // This polls at most 20 times, 20 ms apart, so the wait lasts about 400 ms.
    while (dragState.isAnimating && attempts < 20) {
        delay(20)
        attempts++
    }
    dragState.isAnimating = false
    controller.startReturn(source, dragState, piece)
}
