/*
 * Data event pairing a dragged piece with an isLayout flag; toString shows both under DragStart.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class DragStartAction(
    val dragItem: PieceItem,
    val isLayout: Boolean,
) : com.facebook.appevents.j() {
    override fun toString(): String = "DragStart(dragItem=$dragItem, isLayout=$isLayout)"
}
