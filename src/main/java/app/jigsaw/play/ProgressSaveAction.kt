/*
 * Writes a puzzle's progress list as JSON to a file keyed by the puzzle uuid and its row-by-column
 * grid size. Kind 0 builds the path itself, and other kinds get it from ScreenTracker.path. The
 * list is read from holder.element when invoke runs, not when the action is built.
 */
package app.jigsaw.play

import common.FileStore
import com.google.gson.Gson
import board.PieceRegistry
import tracking.ScreenTracker

class ProgressSaveAction(
    private val viewModel: PuzzleGameViewModel,
    private val holder: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        val viewModel = this.viewModel
        when (kind) {
            0 -> {
                val uuid = viewModel.detail.uuid
                val rowCol = viewModel.rowCol
                val row = rowCol.row
                val list = holder.element as List<*>
                val entries = PieceRegistry.entries
                val col = rowCol.col
                val dir = PieceRegistry.directory(uuid)
                val builder = StringBuilder()
                            .append(dir)
                            .append("progress_")
                            .append(row)
                            .append("x")
                // For row 4 and col 6, this gives the directory followed by progress_4x6.json.
                val path = builder.append(col).append(".json").toString()
                // Serialization and write errors are caught and dropped, so a failed save leaves
                // no trace. The List cast above sits outside the try and can still throw.
                try {
                    val json = Gson().toJson(list)
                    FileStore.write(path, json)
                } catch (e: Throwable) {
                }
            }
            else -> {
                val uuid = viewModel.detail.uuid
                val rowCol = viewModel.rowCol
                val row = rowCol.row
                val list = holder.element as List<*>
                val col = rowCol.col
                val path = ScreenTracker.path(row, col, uuid)
                try {
                    val json = Gson().toJson(list)
                    FileStore.write(path, json)
                } catch (e: Throwable) {
                }
            }
        }
    }
}
