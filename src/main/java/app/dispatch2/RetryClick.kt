package app.dispatch2

import app.launch.MainViewModel
import app.load.LoadIntent

/**
 * Splash Retry: asks the view model to load the init data again.
 */
class RetryClick(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onIntent(LoadIntent.Start)
    }
}
