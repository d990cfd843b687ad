/*
 * Slides a node from a start position to the position held in the shared refs over 350 ms.
 * AnimationUpdateListener gets fresh refs and the start-to-target deltas, and ActionThunk receives
 * the original refs for the end.
 */
package puzzle.drag

import app.anim.DurationUtils
import app.jigsaw.ui.ActionThunk
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class GroupMoveJob(
    private val itemXRef: Ref.FloatRef,
    private val startX: Float,
    private val itemYRef: Ref.FloatRef,
    private val startY: Float,
    private val node: PieceNode
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The target must be read before animating, since only the deltas from it reach the update
        // listener.
        val targetX = itemXRef.element
        val targetY = itemYRef.element
        val xRef = Ref.FloatRef()
        val yRef = Ref.FloatRef()
        val onEnd = ActionThunk(node, itemXRef, itemYRef, 9)
        val onUpdate = AnimationUpdateListener(xRef, startX, targetX - startX, yRef, startY, targetY - startY, node)
        DurationUtils.animate(0.0F, 1.0F, 350, true, onEnd, onUpdate)
    }
}
