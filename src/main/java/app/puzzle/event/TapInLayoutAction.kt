/*
 * Data event holding the tapped piece, printed as TapInLayout(tapItem=...).
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class TapInLayoutAction(
    val tapItem: PieceItem,
) : com.facebook.appevents.j() {
    override fun toString(): String = "TapInLayout(tapItem=$tapItem)"
}
