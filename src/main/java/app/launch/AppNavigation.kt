/*
 * Builds the top-level screen: it reads the activity-scoped MainViewModel state, derives home and
 * splash visibility flags from it, starts the startup job when first composed, and passes these
 * with a pixel icon size to BoxContentLambda inside AppTheme.
 */
@file:JvmName("AppNavigation")

package app.launch

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import display.WindowUtils
import res.AppResourceIds
import app.theme.AppTheme

@Composable
fun ShowNavHost() {
    /* ---------------------------------------------------- */
    /*                    Setup                             */
    /* ---------------------------------------------------- */
    val mainActivity = LocalContext.current as ComponentActivity
    // Scoping the view model to the activity means other composables asking the same activity get
    // the same instance and state.
    val viewModel: MainViewModel = viewModel(mainActivity)
    val navController = rememberNavController()

    val appState = viewModel.uiState.collectAsStateWithLifecycle()
    // Wrapping derivedStateOf in remember means readers of the flag recompose only when the
    // boolean changes, not on every uiState emission.
    val showHomeState = remember {
        derivedStateOf { AppStateAccessor.showHome(appState.value) }
    }
    val showSplashState = remember {
        derivedStateOf { AppStateAccessor.showSplash(appState.value) }
    }

    val iconSizePx =
        (dimensionResource(AppResourceIds.coins_explode_icon_big_size).value * WindowUtils.density).toInt()
    LaunchedEffect(Unit) {
        StartupLoadingJob(viewModel)
    }
    AppTheme {
        BoxContentLambda(
            iconSizePx = iconSizePx,
            showHomeScreen = showHomeState,
            showSplashScreen = showSplashState,
            navController = navController
        )
    }
}
