/*
 * Data event carrying a list of pieces; toString labels it BringTopZOrder with that list.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class BringTopZOrderAction(
    val pieceList: List<PieceItem>,
) : com.facebook.appevents.j() {
    override fun toString(): String = "BringTopZOrder(pieceList=$pieceList)"
}
