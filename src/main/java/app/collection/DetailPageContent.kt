/*
 * Draws the collection's detail page. invoke places a ProgressScaffold on a full-size background
 * in the surface colour with rounded corners. It hands the scaffold modifierSource and a
 * remembered DetailActionCallback as its action. It fills the scaffold with a DetailListContent
 * built from the grid controller, corner radius, items, bounds, view model and visibility flag.
 * The class only holds these values, and everything is read again on each recomposition.
 */
package app.collection

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import app.grid.loadmore.GridLoadMoreController
import res.AppResourceIds
import theme.AppColors
import app.ui.content.CollectionBean2
import app.ui.content.ProgressScaffold

class DetailPageContent(
    val modifierSource: CollectionBean2,
    val owner: CollectionViewModel,
    val contentState: GridLoadMoreController,
    val roundedCorner: Int,
    val items: List<*>,
    val bounds: Rect,
    val visibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val modifierA = Modifier.fillMaxSize().background(AppColors.surface, RoundedCornerShape(dimensionResource(AppResourceIds.collection_detail_page_round)))
        // Only the bottom inset is non-zero: it is the collection_detail_head_nest_height
        // dimension, and the other three sides are 0 dp.
        val paddingValuesImplB = PaddingValues(0.dp, 0.dp, 0.dp, dimensionResource(AppResourceIds.collection_detail_head_nest_height))
        val collectionViewModel = this.owner
        // Remembered load callback, recreated when the view model changes, so recomposing does not
        // allocate a new callback each time.
        val loadAction = remember(collectionViewModel) { DetailActionCallback(collectionViewModel, 0) }
        val lambda = DetailListContent(this.contentState, this.roundedCorner, this.items, this.bounds, collectionViewModel, this.visibleState)
        // The action lambda calls the remembered loadAction, and the trailing block passes its
        // receiver on to DetailListContent.
        ProgressScaffold(modifierA.padding(paddingValuesImplB), this.modifierSource, { loadAction.invoke() }) { lambda(this) }
    }
}
