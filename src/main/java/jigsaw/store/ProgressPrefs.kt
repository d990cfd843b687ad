package jigsaw.store

import app.jigsaw.play.ProgressSaveAction
import app.jigsaw.play.PuzzleGameViewModel
import board.PieceRegistry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem
import common.FileStore
import piece.PieceData
import tracking.ScreenTracker
import kotlin.jvm.internal.Ref

/**
 * A picture's board and tray lists as saved between visits, one JSON file each per picture and layout
 * (ProgressSaveAction: kind 0 the board, "<dir>progress_<row>x<col>.json"; kind 1 the tray, ScreenTracker.path):
 * per item its pieces' indexes, its place and its offset. restore lays a freshly cut picture out as saved.
 */
object ProgressPrefs {
    /** One saved item: a piece, or a group's pieces (members), with the item's place and offset. */
    class SavedPiece(val members: List<Int>, val place: Int, val offsetX: Int, val offsetY: Int)

    fun saveBottomList(viewModel: PuzzleGameViewModel, list: List<PieceItem>) = save(viewModel, list, 1)

    fun saveLayoutList(viewModel: PuzzleGameViewModel, list: List<PieceItem>) = save(viewModel, list, 0)

    private fun save(viewModel: PuzzleGameViewModel, list: List<PieceItem>, kind: Int) {
        val holder = Ref.ObjectRef<List<SavedPiece>>()
        holder.element = list.map { item ->
            SavedPiece(item.members().map { it.index }, item.place, item.offsetX, item.offsetY)
        }
        ProgressSaveAction(viewModel, holder, kind).invoke()
    }

    private fun read(path: String): List<SavedPiece> = runCatching {
        Gson().fromJson<List<SavedPiece>>(FileStore.read(path) ?: return emptyList(), object : TypeToken<List<SavedPiece>>() {}.type)
    }.getOrNull().orEmpty()

    /**
     * The cut pieces of uuid laid out as last saved: board items first (groups rebuilt), then the tray in its saved
     * order, then any piece neither list names. Without saved lists the data is returned as cut.
     */
    fun restore(data: PieceData, uuid: String): PieceData {
        val row = data.rowCol.row
        val col = data.rowCol.col
        val layout = read(PieceRegistry.directory(uuid) + "progress_" + row + "x" + col + ".json")
        val bottom = read(ScreenTracker.path(row, col, uuid))
        if (layout.isEmpty() && bottom.isEmpty()) return data
        val byIndex = data.pieces.associateBy { it.index }
        val used = HashSet<Int>()
        val result = ArrayList<PieceItem>(data.pieces.size)
        for (saved in layout + bottom) {
            val members = saved.members.mapNotNull { byIndex[it] }.filter { used.add(it.index) }
            if (members.isEmpty()) continue
            val item = if (members.size == 1) members[0] else PieceGroup().also { group -> members.forEach { group.addPiece(it) } }
            item.updatePlace(saved.place)
            item.updateOffset(saved.offsetX, saved.offsetY)
            if (item is PieceGroup) members.forEach { it.updatePlace(saved.place); it.updateOffset(saved.offsetX, saved.offsetY) }
            result.add(item)
        }
        data.pieces.filter { it.index !in used }.forEach { result.add(it) }
        return PieceData(result, data.width, data.height, data.rowCol)
    }
}
