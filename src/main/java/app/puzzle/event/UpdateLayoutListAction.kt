/*
 * Data event wrapping an ArrayList of any type, printed as UpdateLayoutList(list=...).
 */
package app.puzzle.event

data class UpdateLayoutListAction(
    val list: ArrayList<*>,
) : PuzzleEvent() {
    override fun toString(): String = "UpdateLayoutList(list=$list)"
}
