package app.puzzle.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.jigsaw.play.PuzzleGameViewModel
import board.BoardModel
import com.renleria.puzzle.game.core.PieceItem
import puzzle.drag.PlayState
import puzzle.ui.showPlayContent

/**
 * The play content under the board's overlays: the board with its pieces and the tray, drawn by the first commit's
 * body puzzle.ui.showPlayContent (the same parameters: it lays out the themed board, AdBoxContent, and the footer tray).
 */
@Composable
fun ScreenHeader(
    viewModel: PuzzleGameViewModel,
    playState: PlayState,
    isFinished: State<Boolean>,
    jigsawData: BoardModel,
    layoutList: SnapshotStateList<PieceItem>,
    bottomList: SnapshotStateList<PieceItem>,
    onAnimFinished: () -> Any?,
) {
    showPlayContent(viewModel, playState, isFinished, jigsawData, layoutList, bottomList) { onAnimFinished() }
}
