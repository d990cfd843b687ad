package app.puzzle.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.jigsaw.play.InterimBoard
import app.jigsaw.play.PuzzleGameViewModel
import board.BoardModel
import com.renleria.puzzle.game.core.PieceItem
import puzzle.drag.PlayState

/**
 * The play content under the board's overlays: the board with its pieces and the tray. The first commit's body is
 * puzzle.ui.showPlayContent (the same parameters: it lays out the themed board, AdBoxContent, and the footer tray);
 * it joins when the play theme (app.theme.ThemeConfig, J15) builds. Until then InterimBoard draws board and tray.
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
    InterimBoard(viewModel, playState, layoutList, bottomList)
}
