package app.jigsaw.play

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import app.puzzle.banner.ProgressBanner
import app.puzzle.color.ColorRes
import app.puzzle.dialog.ErrorDialog
import puzzle.drag.PlayState
import app.puzzle.event.PlayUiState
import app.puzzle.model.PuzzleBoardNotice
import puzzle.ui.showLoading as LoadingOverlay
import app.puzzle.screen.PlayViewModel
import app.puzzle.ui.LimitReBox
import app.puzzle.ui.OverlayLayer
import puzzle.ui.TipsController
import com.renleria.puzzle.game.core.PieceItem
import com.renleria.puzzle.data.model.JigsawDetail

/**
 * Root content of the play screen: the board when one is loaded, an error dialog otherwise, and the overlays.
 */
class PuzzleScreen(
    val store: PlayState,
    val showContent: State<Boolean>,
    val screen: PuzzleGameViewModel,
    val loading: State<Boolean>,
    val banner: State<Boolean>,
    val session: MutableState<PlayUiState>,
    val leftPieces: SnapshotStateList<PieceItem>,
    val rightPieces: SnapshotStateList<PieceItem>,
    val detail: JigsawDetail,
    val dragController: PuzzleBoardNotice,
    val hint: MutableState<HintHighlight?>,
    val zoom: MutableState<PuzzleGateState?>,
    val pendingDrop: MutableState<PendingScroll?>,
    val selectedPiece: MutableState<PuzzlePiece?>,
    val callbacks: PlayViewModel,
    val pendingLayout: MutableState<Boolean>,
    val navigator: TipsController,
    val topPieces: SnapshotStateList<PuzzlePiece>,
    val dialog: MutableState<TipEntry?>,
    val tutorial: MutableState<ProgressToast?>,
    val animation: MutableState<ProgressAnimCommit?>,
    val result: MutableState<FinishProgressEvent?>,
    val bottomPieces: SnapshotStateList<PuzzlePiece>,
    val progress: State<Float?>,
) {
    /**
     * The suppression covers the function-type cast of onPositioned below.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Remembered per store, so one listener instance is reused across recompositions; case 0
        // records the root size.
        val onPositioned = remember(store) { PieceLayoutListener(store, 0) }
        // The cast works because function types are erased at runtime, and case 0 returns Unit as
        // the modifier expects.
        Box(
            modifier = Modifier.fillMaxSize()
                .onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
                .background(colorResource(ColorRes.play_background_color), RectangleShape),
        ) {
            // When showContent is false, no board or error dialog is shown, but the overlays below
            // are still drawn.
            if (showContent.value) {
                val board = session.value.jigsawData
                // A null board means there is nothing to play, so the error dialog with a retry
                // action is shown instead.
                if (board != null) {
                    LimitReBox(Modifier.fillMaxSize()) {
                        // The arguments are positional and several change name on the way: loading
                        // becomes uiState, banner becomes timer, and pendingLayout becomes
                        // showOverlay. Match them by position when editing.
                        PuzzleBoardContent(
                            screen,
                            store,
                            loading,
                            board,
                            leftPieces,
                            rightPieces,
                            detail,
                            dragController,
                            hint,
                            zoom,
                            pendingDrop,
                            selectedPiece,
                            callbacks,
                            pendingLayout,
                            navigator,
                            topPieces,
                            session,
                            banner,
                            dialog,
                            tutorial,
                            animation,
                            result,
                            bottomPieces,
                        )(this)
                    }
                } else {
                    // Remembered per screen so that the retry action follows the current view
                    // model.
                    val onRetry = remember(screen) { ActionRouter(0, screen) }
                    ErrorDialog(true, onRetry)
                }
            }
            // These are emitted after the board, so they stack above it, and the last one emitted
            // is drawn on top.
            OverlayLayer { ProgressBanner(2, progress, screen)() }
            // g.b(loading, PlayScreenSlots.loadingContent): the finish effect, shown once finished, waits on J13.
            LoadingOverlay(banner)
        }
    }
}
