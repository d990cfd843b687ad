/*
 * Suspends the caller while the view model's events flow is collected into one EffectCollector,
 * built from the two piece lists, tips controller, play state, board state, five mutable states
 * and the view model itself.
 */
package app.jigsaw.play

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.board.EffectCollector
import app.puzzle.ui.BoardState
import com.renleria.puzzle.game.core.PieceItem
import puzzle.drag.PlayState
import puzzle.ui.TipsController

suspend fun PuzzleGameViewModel.collectState(
    itemList: SnapshotStateList<PieceItem>,
    secondItemList: SnapshotStateList<PieceItem>,
    tipsController: TipsController,
    playState: PlayState,
    firstState: MutableState<Any?>,
    boardState: BoardState,
    secondState: MutableState<Boolean>,
    thirdState: MutableState<Any?>,
    fourthState: MutableState<Boolean>,
    fifthState: MutableState<Boolean>,
) {
    val collector = EffectCollector(
        itemList, secondItemList, tipsController, playState, this, firstState, boardState,
        secondState, thirdState, fourthState, fifthState
    )
    // Returns only when that collection ends or the coroutine is cancelled.
    events.collect(collector)
}
