/*
 * Runs one vertical drag gesture inside a pointer-input scope and reports it through the
 * constructor's callbacks. A drag that never passes the vertical touch slop ends without any
 * callback. Otherwise onTap and onDragStart fire at the slop point, onDragStart fires again for
 * every later move, and then either onDragEnd or onDragFinished closes the gesture.
 */
package puzzle.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import app.util.CommonUtils.Companion.awaitPointerDrag

class TapDragGestureScope(
    private val onTap: (PointerInputChange, Offset) -> Unit,
    private val onDragStart: (PointerInputChange, Offset) -> Unit,
    private val enabled: Boolean,
    private val onDragEnd: (PointerInputChange, Offset) -> Unit,
    private val onDragFinished: (PointerInputChange, Offset) -> Unit
) {
    suspend fun AwaitPointerEventScope.invoke() {

        // With requireUnconsumed set to false, a down already consumed by another handler can
        // still start this gesture.
        val before = awaitFirstDown(requireUnconsumed = false)
        var dragged = 0f
        val value = awaitVerticalTouchSlopOrCancellation(before.id) { slopChange, overSlop ->
            slopChange.consume()
            dragged = overSlop
        } ?: return


        // 最近一次拖拽事件，由拖拽回调更新
        var change = value

        onTap(value, value.position)


        val ref = Offset(value.positionChange().x, dragged)
        onDragStart(
            value,
            ref
        )

        val awaitedEvent = awaitPointerDrag(enabled, value.id) { dragChange ->
            change = dragChange
            onDragStart(dragChange, dragChange.positionChange())
        }

        // A null result ends with the last move seen; a non-null result ends with the event
        // returned.
        if (awaitedEvent == null) {
            onDragEnd(change, change.position)

        } else {
            onDragFinished(awaitedEvent, awaitedEvent.position)
        }
    }
}
