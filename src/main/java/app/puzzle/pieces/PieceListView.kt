package app.puzzle.pieces

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import anim.DragAnimationState
import kotlin.math.roundToInt

/**
 * A drag layer: each item's piece (a group: its pieces) drawn at the item's offset (root pixels) and scaled by its
 * scale about the top-left corner; items without a piece draw nothing.
 */
@Composable
fun PieceListView(pieces: SnapshotStateList<DragAnimationState>) {
    val density = LocalDensity.current
    for (state in pieces) {
        val item = state.piece.value ?: continue
        val offset = state.offset.value
        val scale = state.scale.value
        val members = if (item is com.renleria.puzzle.game.core.PieceGroup) item.pieceList.toList() else listOf(item)
        for (piece in members) {
            val image = piece.image ?: continue
            // A group's members lie at their place within the group (sLeft / sTop relative to the group's).
            val dx = if (piece === item) 0 else piece.sLeft - item.sLeft
            val dy = if (piece === item) 0 else piece.sTop - item.sTop
            Image(
                image, null,
                Modifier
                    .offset { IntOffset((offset.x + dx * scale.x).roundToInt(), (offset.y + dy * scale.y).roundToInt()) }
                    .graphicsLayer { scaleX = scale.x; scaleY = scale.y; transformOrigin = TransformOrigin(0f, 0f) }
                    .requiredSize(with(density) { piece.sWidth.toDp() }, with(density) { piece.sHeight.toDp() }),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
