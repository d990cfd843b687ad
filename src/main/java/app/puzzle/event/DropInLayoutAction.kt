/*
 * Data event with the dragged piece and an isDragOver flag but no index, printed as DropInLayout.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class DropInLayoutAction(
    val dragItem: PieceItem,
    val isDragOver: Boolean,
) : com.facebook.appevents.j() {
    override fun toString(): String = "DropInLayout(dragItem=$dragItem, isDragOver=$isDragOver)"
}
