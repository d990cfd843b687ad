/*
 * ItemInfo event that carries the PieceItem which was placed.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceItem

data class PiecePlaced(val pieceItem: PieceItem) : ItemInfo()
