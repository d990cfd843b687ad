package board

import piece.PieceCatalog
import piece.RowCol

/** The piece layouts a picture can be played in, and the picture's own directory (pieces.PieceRegistry). */
object PieceRegistry {
    val entries: List<RowCol> get() = PieceCatalog.pieces

    fun directory(uuid: String): String = pieces.PieceRegistry.directory(uuid)
}
