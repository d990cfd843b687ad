package app.launch

import app.navigation.NavRouteOptions
import com.renleria.puzzle.data.model.JigsawDetail
import piece.RowCol

/**
 * The way into a picture's play screen. The enter interstitial is the play screen's own (EnterPaintJob); this opens
 * the route, which reads the picture and the piece count from app.game.GameUpdateRef.
 */
class AdFlow private constructor() {
    fun showAdFlow(detail: JigsawDetail, rowCol: RowCol) {
        ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
    }

    companion object {
        @JvmField
        val instance = AdFlow()
    }
}
