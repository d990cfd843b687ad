package app.dispatch2

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.launch.MainViewModel
import app.load.LoadStatus

/**
 * The splash screen, shown while showSplash is true: SplashScreenContent laid out in a
 * ConstraintLayout, with the loader while the init data is awaited (Wait) and Retry once it
 * failed (Error).
 */
@Composable
fun DispatchScreen(showSplash: State<Boolean>) {
    if (!showSplash.value) return
    // The activity-scoped MainViewModel that ShowNavHost also uses.
    val presenter: MainViewModel = viewModel(LocalContext.current as ComponentActivity)
    val uiState = presenter.uiState.collectAsStateWithLifecycle()
    val showLoading = remember { derivedStateOf { uiState.value.status == LoadStatus.Wait } }
    val showRetry = remember { derivedStateOf { uiState.value.status == LoadStatus.Error } }
    ConstraintLayout(Modifier.fillMaxSize()) {
        SplashScreenContent(presenter, showRetry, showLoading)
    }
}
