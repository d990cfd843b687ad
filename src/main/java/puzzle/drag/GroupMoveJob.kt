package puzzle.drag

import app.anim.DurationUtils
import action.RefreshLayoutListAction as ShimmerAction
import androidx.compose.ui.geometry.Offset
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
        val targetX = itemXRef.element
        val targetY = itemYRef.element
        val xRef = Ref.FloatRef()
        val yRef = Ref.FloatRef()
        // ActionThunk kind 9 (app/jigsaw/ui/ActionThunk.kt)
        val onEnd = {
            // x comes from extra and y from state.
            val from = Offset(itemXRef.element, itemYRef.element)
            node.moveTo(from)
            val vm = node.playState
            vm.viewModel.handleIntent(ShimmerAction(false, true))
            // The processing mark is cleared only after the move and the shimmer intent.
            node.item.inProcessing = false
        }
        // The deltas use the target read when the job starts, so the piece moves from the start
        // point to where the refs pointed at launch.
        val onUpdate = AnimationUpdateListener(xRef, startX, targetX - startX, yRef, startY, targetY - startY, node)
        DurationUtils.animate(0.0F, 1.0F, 350, true, onEnd, onUpdate)
    }
}
