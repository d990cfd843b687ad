package app.main

import app.launch.MainViewModel
import intent.InitIntent
import kotlinx.coroutines.CoroutineScope

/**
 * LaunchedEffect body of the home shell: tells the view model that home appeared.
 */
class HomeInitAction(
    val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onIntent(InitIntent.instance)
    }
}
