package session

import com.renleria.puzzle.data.model.JigsawDetail

/**
 * The picture the player has picked last (a tap on a list cell sets it); the screens after it read it. While a picture
 * is played, its play time (PlayTimeObserver, GameScreenDisposer): when the play started, less the time the screen
 * was stopped (playedTime), its progress then, the hints used, and the last session's time (colorDuration).
 */
object PlaySession {
    @JvmField
    var currentDetail: JigsawDetail? = null

    @JvmStatic
    fun setDetail(detail: JigsawDetail) {
        currentDetail = detail
    }

    var playedTime = 0L
    var resumedAt = 0L
    var progress = 0
    var counter = 0
    var tipUtilized = 0
    var colorDuration = 0L
    var pendingDuration = 0L
}
