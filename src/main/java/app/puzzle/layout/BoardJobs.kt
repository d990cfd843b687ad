package app.puzzle.layout

import action.RefreshBottomListAction
import anim.DragAnimationState
import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import puzzle.drag.DragArea
import puzzle.drag.DragController
import puzzle.drag.PlayState
import puzzle.drag.contentSnapCoroutine
import puzzle.drag.listSnapCoroutine

/*
 * The board jobs EffectCollector launches for a hint (PlaceNextPiece) and a tidy (ClearLayoutAction). The board is
 * the screen's PlayState; a piece that flies is on its overlay list (PlayState.beginDrag gives its start), and the
 * drag machinery's snap coroutines fly it: PieceTaskAction then places it (1) or puts it in the tray (0) (its drag
 * state Normal again).
 */

/** Stops the board's running zoom/pan animation and keeps it in its bounds, then runs onCleared. */
class ClearBoardJob(
    val board: PlayState,
    val onCleared: (() -> Any?)?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val content = board.getState(DragArea.Content) as DragController
        content.cancelAnimation()
        content.settleToBounds(scope, false)
        onCleared?.invoke()
    }
}

/** A hint piece flies from the tray or the board to its spot (PieceTaskAction 1 places it). */
class PlacePieceJob(
    val board: PlayState,
    val item: PieceItem,
    val slot: DragAnimationState,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        contentSnapCoroutine(board, item, slot)
    }
}

/** A loose board piece flies back into the tray, the index-th of those sent back (PieceTaskAction 0). */
class ReturnPieceJob(
    val board: PlayState,
    val item: PieceItem,
    val index: Int,
    val slot: DragAnimationState,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listSnapCoroutine(board, item, index, slot)
    }
}

/** Once the layout is cleared, the board (zoomed or panned) is brought back within its bounds. */
class FinishClearJob(
    val board: PlayState,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (board.getState(DragArea.Content) as DragController).settleToBounds(scope, true)
    }
}

/**
 * What follows a hint (3, "task_place_next_list") or a tidy (2, "task_clear_layout"): the board may auto-place again
 * and the tray is rebuilt from the view model's pieces (on the board's scope: the scheduler runs it off the main
 * thread).
 */
class BoardTask(val board: PlayState, val kind: Int) : () -> Unit {
    override fun invoke() {
        board.coroutineScope.launch {
            board.canAutoPlace = true
            board.resetting = false
            board.viewModel.handleIntent(RefreshBottomListAction(kind == 2))
        }
    }
}
