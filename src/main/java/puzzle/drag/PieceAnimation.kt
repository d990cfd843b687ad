/*
 * Returns a node's item offset from (startX, startY) to (0, 0) over 200 ms. MoveOffsetUpdater
 * moves the piece each frame, and DeferredAction is given the node and the scope for the end.
 */
package puzzle.drag

import app.main.DeferredAction
import app.anim.DurationUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class PieceAnimation(
    private val startX: Int,
    private val startY: Int,
    private val node: PieceNode,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val xRef = Ref.FloatRef()
        val yRef = Ref.FloatRef()
        val onEnd = DeferredAction(10, node, scope)
        // Passing the negated starts as deltas makes value 1 land exactly on offset zero.
        val onUpdate = MoveOffsetUpdater(xRef, startX, 0 - startX, yRef, startY, 0 - startY, node)
        DurationUtils.animate(0.0F, 1.0F, 200, true, onEnd, onUpdate)
    }
}
