package tracking

/** Where the play screen's tray list is saved for a picture and layout (ProgressSaveAction kind 1). */
object ScreenTracker {
    fun path(row: Int, col: Int, uuid: String): String =
        pieces.PieceRegistry.directory(uuid) + "bottom_" + row + "x" + col + ".json"
}
