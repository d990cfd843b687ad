package result

import app.launch.ShareRouter
import app.puzzle.board.ResultViewModel
import detail.mapper.BeanHolder

/**
 * A tap on a collection row (My collections, GridItemContent: kind 4): the collection's holder goes to
 * ShareRouter.setPendingData, which opens its detail page (route collectionDetail).
 */
class ResultItemAction(
    private val viewModel: ResultViewModel,
    private val kind: Int,
) : (BeanHolder) -> Unit {
    override fun invoke(holder: BeanHolder) {
        when (kind) {
            else -> ShareRouter.setPendingData(holder)
        }
    }
}
