/*
 * Lays out the play screen's content by handing every argument, in the same order, to AdBoxContent
 * inside a LimitReBox that fills the available space. The function reads none of the states or
 * lists itself, so changes to them are seen only where AdBoxContent reads them.
 */
package puzzle.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.jigsaw.play.PuzzleGameViewModel
import app.puzzle.ui.LimitReBox
import app.theme.ThemeConfig
import board.BoardModel
import com.renleria.puzzle.game.core.PieceItem
import puzzle.drag.PlayState

/**
 * The play content inside showPlayContent's scaffold: a LimitReBox whose content (AdBoxContent) is the theme's
 * background image, the board ([horizontalPadding] at its sides, [topBarHeight] under the top bar) and the tray.
 */
@Composable
fun ContentLambda(
    theme: ThemeConfig,
    playState: PlayState,
    jigsawData: BoardModel,
    horizontalPadding: Dp,
    topBarHeight: Dp,
    isFinished: State<Boolean>,
    bottomList: SnapshotStateList<PieceItem>,
    layoutList: SnapshotStateList<PieceItem>,
    completeRevealAnimation: MutableState<Boolean>,
    viewModel: PuzzleGameViewModel,
    triggerPlayAnimation: MutableFloatState,
    onAnimFinished: () -> Unit,
) {
    LimitReBox(Modifier.fillMaxSize()) {
        // The two Dp values are passed as their plain dp numbers (Dp.value), not as pixels; a
        // horizontalPadding of 16.dp arrives as 16f.
        AdBoxContent(
            theme,
            playState,
            jigsawData,
            horizontalPadding.value,
            topBarHeight.value,
            isFinished,
            bottomList,
            layoutList,
            completeRevealAnimation,
            viewModel,
            triggerPlayAnimation,
            onAnimFinished,
        )
    }
}
