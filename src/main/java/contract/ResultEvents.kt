package contract

import com.renleria.puzzle.data.model.JigsawDetail
import model.PuzzleActionState

/** One-shot events ResultViewModel sends to ResultScreen. */
interface HomeEvent

data class ImageReadyEvent(val value: String) : HomeEvent

data class ShareDataEvent(val value: String) : HomeEvent

data class ShareImageEvent(val value: PuzzleActionState) : HomeEvent

object DialogShowEvent : HomeEvent

data class BitmapEvent(val value: PuzzleActionState) : HomeEvent

data class ProgressEvent(val value: PuzzleActionState) : HomeEvent

/** Result of sharing the finished picture. */
data class ExportResultEvent(val success: Boolean) : HomeEvent

/** Result of saving [detail]'s picture to the gallery. */
data class SaveResultEvent(val detail: JigsawDetail, val success: Boolean) : HomeEvent

data class NoopEvent(val first: Any?, val second: Any?) : HomeEvent
