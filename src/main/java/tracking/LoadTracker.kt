package tracking

import com.renleria.puzzle.data.model.JigsawDetail

/** Times of one picture's load (download, cutting, ad, pauses) for the load-duration events. */
object LoadTracker {
    var currentDetail: JigsawDetail? = null
    var isLoadingPending = false
    var isPaused = false
    var pauseStartAt = 0L
    var totalPausedDuration = 0L
    var loadStartAt = 0L
    var loadDoneAt = 0L
    var firstLoadFlag = false
    var firstLoadStart = 0L
    var firstLoadEnd = 0L
    var pausedDuration = 0L
    var analysisStart = 0L
    var analysisEnd = 0L
    var analysisPause = 0L
    var adFlag = false
    var adStart = 0L
    var adEnd = 0L
}
