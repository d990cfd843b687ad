package puzzle.drag

import app.puzzle.event.PlacedInLayoutAction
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
        // DeferredAction kind 10 (app/main/DeferredAction.kt): joined and corner pieces are animated first, then
        // this piece, and only then is it reported as placed.
        val onEnd = {
            val item = node.item
            (item.joinIndexList +
                    item.cornerIndexList).forEach { index ->
                val juniorCount = node.findPieceByIndex(index)
                // Indices with no matching piece are skipped.
                if (juniorCount != null) {
                    DragTarget.startShimmer(scope, juniorCount)
                }
            }
            DragTarget.startShimmer(scope, item)
            val s = node.playState
            item.updatePlace(4)
            s.viewModel.handleIntent(
                PlacedInLayoutAction(item, true)
            )
            // The processing flag is cleared only after the placed intent has been sent.
            item.isInProcessing = false
        }
        // Deltas of minus the start bring the offset from (startX, startY) to exactly zero at the
        // end of the 200 ms run.
        val onUpdate = MoveOffsetUpdater(xRef, startX, 0 - startX, yRef, startY, 0 - startY, node)
        DurationUtils.animate(0.0F, 1.0F, 200, true, onEnd, onUpdate)
    }
}
