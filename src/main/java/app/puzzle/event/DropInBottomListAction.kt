/*
 * Data event with the dragged piece, a target index and an isDragOver flag, all three printed
 * under DropInBottomList.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class DropInBottomListAction(
    val dragItem: PieceItem,
    val intoIndex: Int,
    val isDragOver: Boolean,
) : com.facebook.appevents.j() {
    override fun toString(): String =
        "DropInBottomList(dragItem=$dragItem, intoIndex=$intoIndex, isDragOver=$isDragOver)"
}
