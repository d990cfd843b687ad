package puzzle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import app.jigsaw.play.PieceLayoutListener
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem
import piece.DragState
import puzzle.drag.DragArea
import puzzle.drag.DragController
import puzzle.drag.PlayState

/**
 * The pieces on the board (AdContentLambda): the board's DragController holds [list]'s items, and each one not being
 * dragged (a piece being dragged is drawn on the drag layer) is drawn (PieceContentLambda) at its spot moved by its
 * offset, at the board's scale (screen pixels per board pixel, which TipsMeasurePolicy writes into [playState]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun BannerContent(playState: PlayState, list: SnapshotStateList<PieceItem>) {
    val density = LocalDensity.current.density
    val content = playState.getState(DragArea.Content) as DragController
    val items = list.toList()
    SideEffect { content.updateItems(items) }
    // The piece layer is drawn in board pixels and scaled to the board (PieceLayoutListener 5); TipsMeasurePolicy
    // writes the scale during layout, so the layer block is made again once the board is placed at a new scale.
    val scale = remember(playState) { mutableFloatStateOf(playState.scale) }
    val layerBlock = remember(playState, scale.floatValue) { PieceLayoutListener(playState, 5) }
    Box(Modifier.fillMaxSize().onGloballyPositioned { scale.floatValue = playState.scale }) {
        Box(
            Modifier.wrapContentSize(Alignment.TopStart, unbounded = true)
                .graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit),
        ) {
            for (item in list) {
                if (item.dragState != DragState.Normal) continue
                PieceContentLambda(
                    item, item.shimmer,
                    Modifier
                        .offset { IntOffset(item.sLeft + item.offsetX, item.sTop + item.offsetY) }
                        .requiredSize((item.sWidth / density).dp, (item.sHeight / density).dp)
                        .then(
                            if (item is PieceGroup) Modifier
                            else Modifier.testTag(if (item.isPlaced) "board_piece_placed" else "board_piece")
                                .semantics { contentDescription = "board piece ${item.index}" }
                        ),
                )
            }
        }
    }
}
