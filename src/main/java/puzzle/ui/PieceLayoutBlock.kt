/*
 * Places the pieces of one piece group inside a layout. Each piece's child is measured at exactly
 * the piece's size and placed at the piece's offset from the group's top-left corner. The class is
 * itself the placement lambda, so a layout can pass an instance wherever a PlacementScope block is
 * expected.
 */
package puzzle.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import com.renleria.puzzle.game.core.PieceGroup

class PieceLayoutBlock(
    val pieceGroup: PieceGroup,
    val measurables: List<Measurable>,
    l: Long,
    val caseIndex: Int
): (Placeable.PlacementScope) -> Unit
{
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Both branches measure and place in the same way; caseIndex only chooses which one runs.
        when(caseIndex) {
            0 -> {
                val maxIndex = pieceGroup.pieceList.size
                for (pi in 0..<maxIndex) {
                    val piece = pieceGroup.pieceList[pi]
                    // measurables is matched to pieceList by index, so it needs at least as many
                    // entries. Equal min and max force the child to exactly sWidth by sHeight.
                    val placeable = measurables[pi].measure(
                        Constraints(
                            minWidth = piece.sWidth,
                            maxWidth = piece.sWidth,
                            minHeight = piece.sHeight,
                            maxHeight = piece.sHeight
                        )
                    )
                    // Offsets are relative to the group: a piece at sLeft 120 in a group at sLeft
                    // 100 lands at x 20.
                    val offsetX = piece.sLeft - pieceGroup.sLeft
                    val offsetY = piece.sTop - pieceGroup.sTop

                    // Place each measured piece view at its calculated position.
                    with(placementScope) { placeable.place(offsetX, offsetY) }
                }
            }
            else -> {
                val maxIndex = pieceGroup.pieceList.size
                for (pi in 0..<maxIndex) {
                    val piece = pieceGroup.pieceList[pi]
                    val placeable = measurables[pi].measure(
                        Constraints(
                            minWidth = piece.sWidth,
                            maxWidth = piece.sWidth,
                            minHeight = piece.sHeight,
                            maxHeight = piece.sHeight
                        )
                    )
                    val offsetX = piece.sLeft - pieceGroup.sLeft
                    val offsetY = piece.sTop - pieceGroup.sTop

                    // Place each measured piece view at its calculated position.
                    with(placementScope) { placeable.place(offsetX, offsetY) }
                }
            }
        }
    }
}
