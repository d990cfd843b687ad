package app.puzzle.event

/**
 * pieceList is stored as passed; mutating it later alters equals and toString.
 */
data class BringTopZOrderAction(
    val pieceList: ArrayList<*>,
) : com.facebook.appevents.j() {
    override fun toString(): String = "BringTopZOrder(pieceList=$pieceList)"
}
