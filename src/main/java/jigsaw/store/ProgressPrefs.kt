package jigsaw.store

import app.cache.CacheProvider
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem

/**
 * A picture's tray and board lists as saved between visits: "index:place:offsetX:offsetY" per piece (a group's
 * members joined with '+'), under play_bottom_<uuid>_<piece> / play_layout_<uuid>_<piece>.
 */
object ProgressPrefs {
    fun saveBottomList(detail: JigsawDetail, list: List<PieceItem>) {
        CacheProvider.store().putString("play_bottom_${detail.uuid}_${detail.attr.piece}", encode(list))
    }

    fun saveLayoutList(detail: JigsawDetail, list: List<PieceItem>) {
        CacheProvider.store().putString("play_layout_${detail.uuid}_${detail.attr.piece}", encode(list))
    }

    private fun encode(list: List<PieceItem>): String = list.joinToString(",") { item ->
        val ids = if (item is PieceGroup) item.pieceList.joinToString("+") { it.index.toString() } else item.index.toString()
        "$ids:${item.place}:${item.offsetX}:${item.offsetY}"
    }
}
