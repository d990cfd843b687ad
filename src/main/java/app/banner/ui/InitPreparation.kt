package app.banner.ui

import app.base.LoadResult
import app.launch.MainViewModel

/**
 * Runs before the init data is read: the load is marked as running, and a forced refresh drops the data held
 * so far, so that only freshly read data is applied.
 */
class InitPreparation(
    private val forceRefresh: Boolean,
    private val viewModel: MainViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadResult = LoadResult.Loading
        if (forceRefresh) {
            viewModel.initBean = null
        }
    }
}
