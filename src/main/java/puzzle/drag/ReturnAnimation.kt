/*
 * Animates progress from 0 to 1 over 250 ms, handing the pending drop task to the start action.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset
import app.anim.DurationUtils
import app.main.DeferredAction

/**
 * toOffset is a displacement: startReturn passes the slot offset minus the start offset.
 */
suspend fun returnAnimation(dragState: DragItem, source: PieceDropTask, fromOffset: Offset, toOffset: Offset) {
    DurationUtils.animate(
        from = 0f,
        to = 1f,
        duration = 250,
        onStart = DeferredAction(11, dragState, source),
        onUpdate = DragOffsetUpdate(dragState, fromOffset, toOffset)
    )
}
