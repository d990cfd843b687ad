package defaults

import app.util.CommonUtils

/** Defaults from the remote config (InitBean.config, applied by ConfigApplier). */
object Defaults {
    /** The piece count a picture starts with: "Normal_Piece_Number". */
    val pieceId: Int get() = CommonUtils.normalPieceNumber
}
