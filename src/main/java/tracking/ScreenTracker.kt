package tracking

import android.os.Bundle
import app.analytics.Analytics
import com.renleria.puzzle.data.model.JigsawDetail

/**
 * The play screen's load (LoadPageCoroutine, PuzzleGameViewModel's PlayInit): when the picture's parse started and
 * ended, the time played while [tracking] (from [resumeTime]), failures reported; and where the play screen's tray
 * list is saved for a picture and layout (ProgressSaveAction kind 1).
 */
object ScreenTracker {
    @JvmField var loadStart = 0L
    @JvmField var loadEnd = 0L
    @JvmField var tracking = false
    @JvmField var resumeTime = 0L
    @JvmField var totalTime = 0L

    /** Reports that the picture of [detail] failed to load: the event [reason] ("downloadFail", "parseError"). */
    fun reportError(detail: JigsawDetail, reason: String) {
        val bundle = Bundle()
        bundle.putString("id", detail.uuid)
        bundle.putInt("piece_number", detail.attr.piece)
        Analytics.logEvent(bundle, reason)
    }

    fun path(row: Int, col: Int, uuid: String): String =
        pieces.PieceRegistry.directory(uuid) + "bottom_" + row + "x" + col + ".json"
}
