package piece

/**
 * A puzzle layout: row × col pieces. Its id is the piece count, as stored in JigsawAttr.piece and the "last_piece"
 * pref; index is its place on the select wheel. The files also name it app.model / app.grid / app.jigsaw.model /
 * board / puzzle.RowCol and piece.Piece.
 */
data class RowCol(val index: Int, val row: Int, val col: Int) {
    val pieceCount: Int get() = row * col
    val totalPieces: Int get() = pieceCount
    val id: Int get() = pieceCount
}

/** The piece counts the select wheel offers, smallest first. */
object PieceCatalog {
    val pieces: List<RowCol> = listOf(4, 6, 8, 10, 12, 14, 16, 18, 20).mapIndexed { i, n -> RowCol(i, n, n) }

    fun findById(id: Int): RowCol? = pieces.firstOrNull { it.id == id }
}
