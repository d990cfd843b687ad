/*
 * When invoked, picks the next startup step: mark failure, stop once loading has finished, restart
 * loading, apply the stored init bean, or ask to continue.
 */
package app.launch

import app.load.LoadIntent
import app.load.LoadStatus
import app.base.LoadResult

@Suppress("serial")
internal class InitStateChecker(
    private val viewModel: MainViewModel,
    private val markFailed: Boolean
) : Function0<Unit> {
        override fun invoke() {
            if (markFailed) {
                viewModel.loadResult = LoadResult.Failed
                return
            }
            val st = viewModel.uiState.value.status
            if (st == LoadStatus.Finished) return
            // A null bean or a null list both count as having no categories.
            val hasCategories = viewModel.initBean?.categoryList?.isNotEmpty() == true
            // Still loading and no categories yet: start again
            if (viewModel.loadResult == LoadResult.Loading && !hasCategories) {
                viewModel.sendIntent { LoadIntent.Start }
                return
            }
            // Reading the bean once into a local means the null check and applyInitBean see the
            // same value.
            val bean = viewModel.initBean
            if (bean != null) {
                viewModel.applyInitBean(bean)
            } else if (st != LoadStatus.Error) {
                // InitBean 为空且未处于 Error 状态时才点击 Continue
                viewModel.sendIntent { LoadIntent.Continue }
            }
        }
    }
