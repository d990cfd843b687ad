/*
 * Bundles two click handlers in one no-argument function whose four untyped slots are cast by
 * mode. Mode 0 closes the preview, else the reset confirmation, else calls onQuitPaint with the
 * remaining and total counts; any other mode groups the clicked piece with the pending pieces,
 * starts its shimmer, sends a join-group intent and launches resetProcessingTask.
 */
package app.jigsaw.play

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.puzzle.event.PieceJoinGroupAction
import com.renleria.puzzle.game.core.PieceGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import play.onQuitPaint
import puzzle.drag.DragController
import puzzle.drag.PieceNode
import puzzle.drag.DragTarget
import puzzle.drag.resetProcessingTask

/**
 * Each slot must hold the type its mode casts it to, or invoke throws ClassCastException; generic
 * element types are checked only on use.
 */
class PuzzleActionLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?,val mode:Int) :()->Unit{
    override fun invoke() {
        when(mode){
            0->{
                val showPreView=first as MutableState<Boolean>
                val confirmResetState=second as MutableState<Boolean>
                val remainPieceCount=third as State<Int>
                val totalPieceCount=fourth as State<Int>
                // One step per call: with the preview and the confirmation both open, the first
                // call closes only the preview.
                when {
                    showPreView.value -> {
                        showPreView.value = false
                    }
                    confirmResetState.value -> {
                        confirmResetState.value = false
                    }
                    else -> {
                        onQuitPaint(remainPieceCount, totalPieceCount)
                    }
                }
            }
            else->{
                val clickedNode = fourth as Ref.ObjectRef<PieceNode>
                val panel = first as DragController
                val pendingShim: ArrayList<PieceNode> = third as ArrayList<PieceNode>
                val scope= second as CoroutineScope
                val clickedElement = clickedNode.element

                // Scale and offset come from the clicked piece, which joins the group before the
                // pending ones.
                val shimGroup = PieceGroup().apply {
                    updatePlace(2)
                    scale = clickedNode.element.item.scale
                    val clickedItem = clickedNode.element.item
                    updateOffset(clickedItem.offsetX, clickedItem.offsetY)
                    // 将点击的 piece 加入组
                    addPiece(clickedItem)
                }
                pendingShim.forEach { shimGroup.addPiece(it.item) }
                //启动微光动画
                DragTarget.startShimmer(scope, shimGroup) // 在 scope 中调用 startShimmer
                //更新到playState
                val all = pendingShim.map { it.item } + clickedNode.element.item
                val playState=panel.playState
                playState.viewModel.handleIntent(PieceJoinGroupAction(shimGroup,
                    ArrayList(all)))
                // Runs in its own coroutine, so invoke returns before resetProcessingTask
                // finishes.
                scope.launch {
                    resetProcessingTask(
                        pendingShim,
                        clickedElement
                    )
                }
            }
        }
    }

}
