/*
 * Animates the board back from its current zoom and pan over 500 ms. A 0-to-1 value drives
 * DragUpdateAction from the current scale and drag offset, and DeferredAction runs the callback
 * when the animation ends.
 */
package puzzle.drag

import app.main.DeferredAction
import androidx.compose.ui.geometry.Offset
import app.anim.DurationUtils
import kotlinx.coroutines.CoroutineScope

class ContentHighlightJob(
    private val playState: PlayState,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val content = playState.getState(DragArea.Content) as DragController
        val currentScale = playState.scaleState.floatValue
        val dragOffset = playState.dragOffsetState.value
        val reversedOffset = Offset.Zero - dragOffset
        val onEnd = DeferredAction(12, content, callback)
        // The deltas are what would bring the board to scale 1 and offset zero. For example, at
        // scale 0.5 the scale delta is 0.5, and the offset delta is always minus the current drag
        // offset.
        val onUpdate = DragUpdateAction(playState, dragOffset, reversedOffset, currentScale, (1.0f - currentScale), 1)
        DurationUtils.animate(0.0f, 1.0f, 500, true, onEnd, onUpdate)
    }
}
