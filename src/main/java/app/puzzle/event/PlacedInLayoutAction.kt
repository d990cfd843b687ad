/*
 * Data event for a placed piece plus a playSound flag; toString prints both under PlacedInLayout.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class PlacedInLayoutAction(
    val placedItem: PieceItem,
    val playSound: Boolean,
) : com.facebook.appevents.j() {
    override fun toString(): String = "PlacedInLayout(placedItem=$placedItem, playSound=$playSound)"
}
