package puzzle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.renleria.puzzle.game.core.PieceGroup

/**
 * Joined pieces drawn as one (PieceContentLambda): the group's rectangle (sWidth x sHeight board pixels) with each
 * member at its own place in it (PieceLayoutBlock).
 */
object PieceGroupContent {
    @Composable
    fun show(modifier: Modifier, group: PieceGroup) {
        val members = group.pieceList.toList()
        Layout(
            content = {
                for (piece in members) {
                    PieceContentLambda(
                        piece, false,
                        // On the board each member is a board piece; in the tray the group is one tray piece.
                        if (!group.inLayout()) Modifier
                        else Modifier.testTag(if (group.isPlaced) "board_piece_placed" else "board_piece")
                            .semantics { contentDescription = "board piece ${piece.index}" },
                    )
                }
            },
            modifier = modifier,
        ) { measurables, constraints ->
            // PieceLayoutBlock measures the members in the group's order; a group changed since it was composed
            // waits for its recomposition.
            if (measurables.size != group.pieceList.size) {
                layout(group.sWidth, group.sHeight) {}
            } else {
                layout(group.sWidth, group.sHeight, placementBlock = PieceLayoutBlock(group, measurables, 0L, 0))
            }
        }
    }
}
