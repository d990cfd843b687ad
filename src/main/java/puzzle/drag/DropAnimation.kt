/*
 * Drives a 250 ms progress animation from 0 to 1, with start and per-frame actions built from the
 * caller's drag state, offsets and scales.
 */
package puzzle.drag

import androidx.compose.ui.geometry.Offset
import app.anim.DurationUtils

/**
 * Callers pass the touch distance as toOffset, an offset change as targetOffset and a scale
 * difference as endSize.
 */
suspend fun dropAnimation(dragState: DragItem, fromOffset: Offset, scale: Float, toOffset: Offset, targetOffset: Offset, startSize: Float, endSize: Float) {
    DurationUtils.animate(
        from = 0f,
        to = 1f,
        duration = 250,
        onStart = DragStartAction(dragState, fromOffset, scale),
        onUpdate = DragUpdateAction(dragState, toOffset, targetOffset, startSize, endSize, 0)
    )
}
