package puzzle.config

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange

/**
 * Drag gestures whose callbacks all get the pointer change and an offset: onDragStart the position where the drag
 * began (past the touch slop), onDrag the move since the last event, onDragEnd / onDragCancel the last position.
 */
suspend fun PointerInputScope.detectDragGestures(
    onDragStart: (PointerInputChange, Offset) -> Unit,
    onDragEnd: (PointerInputChange, Offset) -> Unit,
    onDragCancel: (PointerInputChange, Offset) -> Unit,
    onDrag: (PointerInputChange, Offset) -> Unit,
) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        var overSlop = Offset.Zero
        val start = awaitTouchSlopOrCancellation(down.id) { change, over ->
            change.consume()
            overSlop = over
        } ?: return@awaitEachGesture
        onDragStart(start, start.position - overSlop)
        onDrag(start, overSlop)
        var last = start
        val ended = drag(start.id) { change ->
            last = change
            onDrag(change, change.positionChange())
            change.consume()
        }
        if (ended) onDragEnd(last, last.position) else onDragCancel(last, last.position)
    }
}
