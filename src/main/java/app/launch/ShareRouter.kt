package app.launch

import app.navigation.ActionLauncher
import app.navigation.NavRouteOptions
import com.renleria.puzzle.data.model.JigsawDetail
import detail.mapper.BeanHolder

/** The top-level navigator: the app's NavHost (NavHostContent) takes its navigation commands from launcher. */
object ShareRouter {
    @JvmField
    val launcher: ActionLauncher = ActionLauncher()

    /** Opens the select screen (piece count) for detail, which the caller has put in PlaySession. */
    fun openPuzzle(detail: JigsawDetail) {
        launcher.navigate(NavRouteOptions(SelectRoute.instance.route, null, true, false, false, false, false))
    }

    /** The collection that the collectionDetail route shows (ScreenLambda Loading); set by setPendingData. */
    @Volatile
    var pending: BeanHolder? = null

    /** Hands a collection to the collectionDetail route and opens it. */
    fun setPendingData(data: BeanHolder) {
        pending = data
        launcher.navigate(NavRouteOptions(CollectionDetailRoute.instance.route, null, true, false, false, false, false))
    }
}
