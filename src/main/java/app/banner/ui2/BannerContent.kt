/*
 * Renders one banner page: the item at the scope's index is shown as a padded, clickable
 * BannerImage, and a tap goes through ActionThunk to the listener together with the list and the
 * scope.
 */
package app.banner.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.renleria.puzzle.bean.BannerBean

import ed.BannerScope

import res.AppResourceIds

import app.ui.clickable.clickableIndicatedDefault
import app.jigsaw.ui.ActionThunk

class BannerContent(
    private val mList: List<*>,
    private val mListener: (Any?, Int) -> Unit
) {
    @Composable
    operator fun invoke(mScope: BannerScope) {
        // The index must lie inside mList or this throws; an item that is not a BannerBean becomes
        // null and is still passed on to BannerImage.
        val bean = mList[mScope.index] as? BannerBean
        Box(
            modifier = Modifier
                .padding(horizontal = dimensionResource(AppResourceIds.library_banner_horizontal_padding))
                .fillMaxSize()
                .clickableIndicatedDefault(
                    // Reports the tapped banner and its index to the listener.
                    ActionThunk(
                        mListener,
                        mList,
                        mScope,
                        5
                    )::invoke
                )
        ) {
            BannerComponents.BannerImage(bean)
        }
    }
}
