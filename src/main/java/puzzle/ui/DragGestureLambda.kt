package puzzle.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import app.gesture.DragDeltaLambda
import app.jigsaw.ui.ActionHandler
import app.util.CommonUtils
import kotlin.jvm.internal.Ref

/**
 * Handles one drag gesture: waits for the first down, optionally for touch slop,
 * then tracks the drag until the pointer goes up or is lost.
 */
class DragGestureLambda(
    private val consumeCheck: () -> Boolean,
    private val onTap: (PointerInputChange, Offset) -> Unit,
    private val onDrag: (PointerInputChange, Offset) -> Unit,
    private val enabled: Boolean,
    private val onPointerLost: (PointerInputChange, Offset) -> Unit,
    private val onPointerUp: (PointerInputChange, Offset) -> Unit
) {
    /**
     * Runs once per gesture. If the slop wait is cancelled it returns with no callback, otherwise
     * it ends with exactly one of onPointerUp or onPointerLost.
     */
    suspend operator fun AwaitPointerEventScope.invoke() {
        // The Initial pass sees the down before child handlers, and an already consumed down is
        // still accepted, so a child taking the event does not block this gesture.
        val downEvent = awaitFirstDown(
            requireUnconsumed = false,
            pass = PointerEventPass.Initial
        )
        // Read once per gesture, so a change in the result only applies from the next down.
        val needConsume = consumeCheck()
        // Without waiting for touch slop the first down is consumed right away
        if (!needConsume) downEvent.consume()
        val down = awaitFirstDown(requireUnconsumed = false)
        // Collects the distance moved during the slop phase and is handed to onDrag as a packed
        // Offset for the first delta.
        val totalDeltaForlongPress = Ref.LongRef().also { it.element = 0L }
        var child: PointerInputChange?
        if (needConsume) {
            // Retry until the touch slop is crossed or the gesture is cancelled
            do {
                // Keeps waiting until the wait is cancelled (null) or the returned change is
                // consumed.
                child = awaitTouchSlopOrCancellation(
                    down.id,
                    DragDeltaLambda(1, totalDeltaForlongPress)
                )
            } while (child != null && !child.isConsumed)
        } else {
            child = downEvent
        }
        // Cancelled before the slop was crossed, so no callback fires.
        if (child == null) return
        // Holds the latest change and is read after tracking, so onPointerLost gets the last known
        // change.
        val pointerInfo = Ref.ObjectRef<PointerInputChange>()
        pointerInfo.element = child
        onTap(child, down.position)
        onDrag(child, Offset(totalDeltaForlongPress.element))
        val onDragLambda =
            ActionHandler(11, pointerInfo, onDrag)
        val upEvent = CommonUtils.trackDrag(
            this,
            enabled,
            child.id,
            onDragLambda
        )
        // No up, or an up from another pointer id, is reported as lost.
        if (upEvent != null && upEvent.id == down.id) {
            onPointerUp(upEvent, upEvent.position)
            return
        }
        val lastChange = pointerInfo.element
        onPointerLost(lastChange, lastChange.position)
    }
}
