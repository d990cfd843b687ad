/*
 * Builds the app's root screen from two view models scoped to the hosting activity and a
 * navigation controller kept across recompositions. Three effects start when it enters
 * composition: an init action on the main view model, event collection that gets both view models,
 * and opening of levels queued in AppRouter against the home pages. The Scaffold draws a bottom
 * bar and MainNavScreen. The rate-prompt overlay is drawn over it, fed by a flag computed once
 * from the finished-picture count.
 */
package app.main

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.launch.MainViewModel
import app.puzzle.board.ResultViewModel
import app.main.CollectEventsCoroutine
import app.puzzle.stats.PuzzleStats
import app.util.CommonUtils
import navigation.AppRouter

@Composable
fun Content() {
    // The cast throws if the composition is not hosted by a ComponentActivity; both view models
    // below use it as their owner, so every composable asking with the same owner gets the same
    // instances.
    val context = LocalContext.current as ComponentActivity
    val mainViewModel: MainViewModel = viewModel(context)
    val nav: NavHostController = rememberNavController()
    val resultViewModel: ResultViewModel = viewModel(context)

    // Keyed on the view model, so the init action restarts only if that instance changes; the
    // Unit-keyed effects run once per entry into composition.
    LaunchedEffect(mainViewModel) { HomeInitAction(mainViewModel).invoke(this) }
    LaunchedEffect(Unit) { CollectEventsCoroutine(mainViewModel, resultViewModel).invoke(this) }
    // A push's level opens its picture once home shows the init data's categories.
    LaunchedEffect(Unit) { for (request in AppRouter.levels) AppRouter.openKnownLevel(request, mainViewModel.uiState.value.pages) }
    // Rating_Guide_Images: home offers the rate dialog when the finished pictures reach ratePromptLevel.
    val showRateUs = remember { mutableStateOf(PuzzleStats.getFinishedPicCount() == CommonUtils.ratePromptLevel) }

    Box(modifier = Modifier) {
        // Zero insets mean the padding handed to MainNavScreen reflects only the bottom bar, not
        // the system bars.
        Scaffold(
            bottomBar = { HomeScreenLambda(nav, 0).invoke(currentComposer, 0) },
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            content = { MainNavScreen(nav, it) }
        )
        // Placed after the Scaffold inside the Box, so this call draws on top of the whole screen,
        // sharing the showRateUs state.
        HomeScreenLambda(showRateUs, 2).invoke(currentComposer, 0)
    }
}
