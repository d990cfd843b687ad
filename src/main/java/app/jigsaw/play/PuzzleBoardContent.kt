package app.jigsaw.play

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
// import app.dispatch2.StateCheckAction
// import app.main.DeferredAction
import app.lazy.DetailProgressAction
import puzzle.drag.PlayState
import app.puzzle.event.PlayUiState
// import app.puzzle.layer.HintLayerContent
// import app.puzzle.layer.TimerLayerContent
import board.BoardModel
import app.puzzle.model.PuzzleBoardNotice
import app.puzzle.screen.PlayViewModel
// import app.puzzle.screen.PuzzleBoard
import app.puzzle.screen.ScreenHeader
// import app.puzzle.screen.TipsPanel
import app.puzzle.ui.LimitReBox
import app.puzzle.ui.OverlayLayer
import puzzle.ui.TipsController
// import app.state.ValueSetter
// import com.ironsource.sdk.controller.z_2
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.game.core.PieceItem

/**
 * Board content of the play screen, drawn inside a LimitReBox once a board is loaded.
 */
class PuzzleBoardContent(
    val screen: PuzzleGameViewModel,
    val puzzleState: PlayState,
    val uiState: State<Boolean>,
    val board: BoardModel,
    val pieces: SnapshotStateList<PieceItem>,
    val slots: SnapshotStateList<PieceItem>,
    val detail: JigsawDetail,
    val dragController: PuzzleBoardNotice,
    val selectedPiece: MutableState<HintHighlight?>,
    val pendingDrop: MutableState<PuzzleGateState?>,
    val hint: MutableState<PendingScroll?>,
    val highlight: MutableState<PuzzlePiece?>,
    val callbacks: PlayViewModel,
    val showOverlay: MutableState<Boolean>,
    val navigator: TipsController,
    val topPieces: SnapshotStateList<PuzzlePiece>,
    val sessionState: MutableState<PlayUiState>,
    val timer: State<Boolean>,
    val dialog: MutableState<TipEntry?>,
    val tutorial: MutableState<ProgressToast?>,
    val animation: MutableState<ProgressAnimCommit?>,
    val result: MutableState<FinishProgressEvent?>,
    val bottomPieces: SnapshotStateList<PuzzlePiece>,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Keyed on detail so that a new detail builds a new click action instead of keeping the
        // old one.
        val onDetailClick = remember(detail) { DetailProgressAction(detail, 1) }
        ScreenHeader(screen, puzzleState, uiState, board, pieces, slots, onDetailClick)
        // Emission order sets the stacking in the enclosing box. The top pieces sit under the
        // board, and the bottom pieces are drawn over the board and the first three overlays.
        LimitReBox(Modifier.fillMaxSize()) {
            BoxContentLambda(topPieces, 1)(this)
        }
        // PlayUiState has no showRestart and RestartButton is defined nowhere.
        // if (sessionState.value.showRestart) {
            // // align exists only on BoxScope, so the modifier is built inside the outer scope.
            // RestartButton(with(scope) { Modifier.align(Alignment.BottomStart) }, screen, dragController.buttonState)
        // }

        // These are read during composition, so a new sessionState value recomposes the content
        // and passes the new hint values.
        // PlayUiState has no showHint/hintCount and PuzzleBoard is defined nowhere.
        // val showHint = sessionState.value.showHint
        // val hintCount = sessionState.value.hintCount
        // Without keys, this action keeps the uiState and timer instances from the first
        // composition.
        // val onTip = remember { StateCheckAction(4, uiState, timer) }
        // val onScreenAction = remember(screen) { ScreenAction(1, screen) }
        // val onScreenEvent = remember(screen) { z_2(screen, 13) }
        // Keyed on both captured values so that replacing either one rebuilds the action.
        // val onCallbackAction = remember(callbacks, screen) { StateCheckAction(5, callbacks, screen) }
        // Without keys, this setter stays bound to the dialog state from the first composition.
        // val onDialogChange = remember { ValueSetter(dialog, 8) }
        // PuzzleBoard(
            // null,
            // puzzleState,
            // uiState,
            // selectedPiece,
            // pendingDrop,
            // showHint,
            // hint,
            // hintCount,
            // highlight,
            // onTip,
            // onScreenAction,
            // onScreenEvent,
            // onCallbackAction,
            // onDialogChange,
        // )

        // BottomInfoPanel (BoxOverlayContent's), HintLayerContent and TimerLayerContent are defined nowhere.
        // OverlayLayer { BoxOverlayContent(scope, detail, selectedPiece, puzzleState)() }
        // OverlayLayer { HintLayerContent(hint, tutorial, screen, 2)() }
        // OverlayLayer { TimerLayerContent(screen, timer, uiState, animation, navigator, result)() }
        LimitReBox(Modifier.fillMaxSize()) {
            BoxContentLambda(bottomPieces, 0)(this)
        }
        // The dismiss layer exists only while showOverlay is true, and it is drawn above
        // everything except the tips panel.
        if (showOverlay.value) {
            OverlayLayer { OverlayDismissContent(showOverlay)() }
        }

        // Without keys, this action stays bound to the dialog state from the first composition.
        // PlayControls draws the tips panel (TipsPanel); DeferredAction has no kind 24.
        // val onTipsDismiss = remember { DeferredAction(dialog, 24) }
        // TipsPanel(null, navigator, onTipsDismiss)
    }
}
