/*
 * Data event with the dragged piece, a target index and an isDragOver flag; toString prints all
 * three as DraggingBottomList.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class DraggingBottomListAction(
    val dragItem: PieceItem,
    val intoIndex: Int,
    val isDragOver: Boolean,
) : com.facebook.appevents.j() {
    override fun toString(): String =
        "DraggingBottomList(dragItem=$dragItem, intoIndex=$intoIndex, isDragOver=$isDragOver)"
}
