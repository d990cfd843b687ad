package app.game

import com.renleria.puzzle.data.model.JigsawDetail

/** The picture and the piece count the play screen starts with; the select screen's Play sets them. */
object GameUpdateRef {
    @JvmField
    var detail: JigsawDetail? = null

    @JvmField
    var pieceCount: Int = 0

    @JvmStatic
    fun update(detail: JigsawDetail, pieceCount: Int) {
        this.detail = detail
        this.pieceCount = pieceCount
    }
}
