package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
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
import kotlin.math.roundToInt

/**
 * The pieces on the board (AdContentLambda): the board's DragController holds [list]'s items, and each one not being
 * dragged (a piece being dragged is drawn on the drag layer) is drawn at its spot moved by its offset, at the board's
 * scale (screen pixels per board pixel, which TipsMeasurePolicy writes into [playState]).
 */
@Composable
fun BannerContent(playState: PlayState, list: SnapshotStateList<PieceItem>) {
    val density = LocalDensity.current.density
    val content = playState.getState(DragArea.Content) as DragController
    val items = list.toList()
    SideEffect { content.updateItems(items) }
    val scale = remember(playState) { mutableFloatStateOf(playState.scale) }
    Box(Modifier.fillMaxSize().onGloballyPositioned { scale.floatValue = playState.scale }) {
        for (item in list) {
            if (item.dragState != DragState.Normal) continue
            BoardPiece(item, scale.floatValue, density)
        }
    }
}

/** One board item: a piece, or a group's pieces, each at its own spot moved by the item's offset. */
@Composable
private fun BoardPiece(item: PieceItem, scale: Float, density: Float) {
    val members = if (item is PieceGroup) item.pieceList.toList() else listOf(item)
    for (piece in members) {
        val image = piece.image ?: continue
        Image(
            image, null,
            Modifier
                .offset { IntOffset(((piece.left + item.offsetX) * scale).roundToInt(), ((piece.top + item.offsetY) * scale).roundToInt()) }
                .size((piece.width * scale / density).dp, (piece.height * scale / density).dp)
                .testTag(if (item.isPlaced) "board_piece_placed" else "board_piece")
                .semantics { contentDescription = "board piece ${piece.index}" },
            contentScale = ContentScale.FillBounds,
        )
    }
}
