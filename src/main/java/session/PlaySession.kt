package session

import com.renleria.puzzle.data.model.JigsawDetail

/** The picture the player has picked last (a tap on a list cell sets it); the screens after it read it. */
object PlaySession {
    @JvmField
    var currentDetail: JigsawDetail? = null

    @JvmStatic
    fun setDetail(detail: JigsawDetail) {
        currentDetail = detail
    }
}
