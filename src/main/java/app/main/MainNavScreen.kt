/*
 * Lays out the navigation area inside the Scaffold's padding and prepares the shared
 * MainNavigator. It turns the navigator's channel, when one exists, into a flow of navigation
 * events for AppNavHost. The graph starts at the Home route with no transition animations. Back
 * presses at this level close the activity's task.
 */
package app.main

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.navigation.AppNavHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

@Composable
fun MainNavScreen(navController: NavHostController, innerPaddingModifier: PaddingValues) {
    val contentModifier = Modifier
        .padding(innerPaddingModifier)
        .fillMaxSize()

    val pieceDrag = MainNavigator.navigator
    // Runs on every recomposition, before target is read on the next line, so the channel reflects
    // the prepared navigator.
    pieceDrag.prepare()
    // May be null, in which case AppNavHost receives no event flow.
    val channel = pieceDrag.target
    // Events from the channel are collected on the main dispatcher
    val snapshotProvider = if (channel != null) channel.receiveAsFlow().flowOn(Dispatchers.Main) else null

    // With EnterTransition.None and ExitTransition.None, switching destinations is instant.
    AppNavHost(
        modifier = contentModifier,
        navController = navController,
        startDestination = NavTarget.Home.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        navigationEvents = snapshotProvider,
        builder = { mainNavGraph() }
    )
    // A safe cast: outside an Activity, the handler is disabled and back falls through to default
    // handling.
    val activity = LocalContext.current as? Activity
    // finishAffinity closes this activity and those below it in the task that share its affinity.
    BackHandler(enabled = activity != null, onBack = { activity?.finishAffinity() })
}
