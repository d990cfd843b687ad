/*
 * Data event wrapping a read-only List of any type, printed as UpdateBottomList(list=...).
 */
package app.puzzle.event

data class UpdateBottomListAction(
    val list: List<*>,
) : PuzzleEvent() {
    override fun toString(): String = "UpdateBottomList(list=$list)"
}
