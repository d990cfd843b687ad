/*
 * Picks a piece layout for a jigsaw, trying its own piece id, then the stored last_piece id, then
 * the default id, and finally catalog entry 1.
 */
package app.jigsaw.ui

import com.renleria.puzzle.data.model.JigsawDetail
import app.cache.CacheProvider
import app.cache.KeyValueStore
import defaults.Defaults
import piece.PieceCatalog
import piece.RowCol

object PieceResolver {

    /**
     * The store is created on first access, so it is fetched only when a lookup reaches the second
     * step.
     */
    val pieceSettings: KeyValueStore by lazy {
        CacheProvider.store()
    }

    fun resolvePiece(detail: JigsawDetail): RowCol {
        // 1. Attibütaki piece id ile bul
        val fromAttr = PieceCatalog.findById(detail.attr.piece)
        if (fromAttr != null) return fromAttr

        // 2. Son seçilen piece
        val lastId = pieceSettings.getInt("last_piece", 0)
        PieceCatalog.findById(lastId)?.let { return it }

        // 3. Fallback
        return PieceCatalog.findById(Defaults.pieceId)
            ?: PieceCatalog.pieces[1]
    }
}
