/*
 * ItemInfo event that carries a list whose element type is unchecked.
 */
package app.puzzle.event

data class PlaceNexPiece(val list: List<*>) : ItemInfo()
