package app.puzzle.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.banner.ui2.LibraryTopBar
import app.launch.ShareRouter
import app.launch.StoreRoute
import app.navigation.NavRouteOptions
import app.puzzle.board.ResultViewModel
import contract.HomeStateMachine

/** The Library's top bar: its title and the coin count from the coin store (a tap on the coins opens the store). */
@Composable
fun ProgressBanner(resultState: State<HomeStateMachine>, resultViewModel: ResultViewModel) {
    LibraryTopBar(
        coinCount = { resultState.value.coins },
        coinClick = {
            ShareRouter.launcher.navigate(
                NavRouteOptions(StoreRoute.instance.route, null, true, false, false, false, false)
            )
        }
    )
}
