package app.puzzle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import app.jigsaw.play.PieceLayoutListener
import puzzle.config.detectDragGestures
import puzzle.drag.PlayState
import puzzle.ui.PointerDispatcher
import puzzle.ui.TapPressHandler
import puzzle.ui.TipsMeasurePolicy

/** A box that keeps what it draws within its bounds (the play screen's board and piece layers). */
@Composable
fun LimitReBox(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.clipToBounds(), content = content)
}

/**
 * The play screen's board frame (AdBoxContent; the first commit reaches it through an R8-merged class): the
 * Container drag area, whose pointer events go to [playState] (PointerDispatcher 4-7: drag start, end, cancel, move;
 * TapPressHandler: a tap),
 * [topMargin] px under the top bar. In it the board ([content], the Content area) is laid out by TipsMeasurePolicy at
 * [ratio] across the frame's width less [startMargin] px on each side, [boardWidth] board pixels across [columns]
 * columns ([rows] x [columns] pieces, [boardWidth] x [boardHeight] board pixels).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun LimitReBox(
    modifier: Modifier,
    playState: PlayState,
    rows: Int,
    columns: Int,
    boardWidth: Int,
    boardHeight: Int,
    ratio: Float,
    startMargin: Int,
    topMargin: Int,
    content: @Composable () -> Unit,
) {
    val topPadding = with(LocalDensity.current) { topMargin.toDp() }
    val onPositioned = remember(playState) { PieceLayoutListener(playState, 3) }
    val onTap = remember(playState) { TapPressHandler(playState) }
    val measurePolicy = remember(playState, startMargin, ratio, boardWidth, columns) {
        TipsMeasurePolicy(0, startMargin, ratio, boardWidth, columns, playState)
    }
    Layout(
        content = content,
        modifier = modifier.clipToBounds().padding(top = topPadding)
            .onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
            .pointerInput(playState) {
                detectDragGestures(
                    PointerDispatcher(playState, 4), PointerDispatcher(playState, 5),
                    PointerDispatcher(playState, 6), PointerDispatcher(playState, 7),
                )
            }
            // A tap on a piece (PieceLayoutListener 4: the Container's onTap).
            .pointerInput(playState, onTap),
        measurePolicy = measurePolicy,
    )
}
