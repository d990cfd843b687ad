/*
 * When invoked, stores the given init bean on the view model, null included, and marks the load
 * successful only when markSuccess is set.
 */
package app.launch

import com.renleria.puzzle.bean.InitBean
import app.base.LoadResult

@Suppress("serial")
internal class SetInitBeanAction(
    private val viewModel: MainViewModel,
    private val initBean: InitBean?,
    private val markSuccess: Boolean
) : Function0<Unit> {
        override fun invoke() {
            viewModel.initBean = initBean
            if (markSuccess) {
                viewModel.loadResult = LoadResult.Success
            }
        }
    }
