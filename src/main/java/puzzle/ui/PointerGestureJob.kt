/*
 * Runs drag gesture detection in this pointer scope, with four PointerDispatcher instances that
 * share the same playState and use ids 8 to 11.
 */
package puzzle.ui

import androidx.compose.ui.input.pointer.PointerInputScope
import puzzle.config.detectDragGestures
import puzzle.drag.PlayState

suspend fun PointerInputScope.PointerGestureJob(
    playState: PlayState,
) {
    // One dispatcher per gesture callback, selected by id
    detectDragGestures(
        PointerDispatcher(playState, 8),
        PointerDispatcher(playState, 9),
        PointerDispatcher(playState, 10),
        PointerDispatcher(playState, 11),
    )
}
