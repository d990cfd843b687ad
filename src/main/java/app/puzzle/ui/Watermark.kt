/*
 * Displays a logo watermark below the grid once no more content can load, and only while the grid
 * is not scrolling. Derived states recompose only when those flags change. The slide offset is
 * applied inside a graphics layer block rather than during composition.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.util.lerp
import app.grid.loadmore.GridLoadMoreController
import res.AppResourceIds
import res.AppSettings

@Composable
fun Watermark(layoutState: GridLoadMoreController, modifier: Modifier) {
    val showWatermark by remember { derivedStateOf { layoutState.isNoMoreContent } }
    // Combining both conditions removes the box from composition as soon as scrolling starts, even
    // when there is no more content.
    val isGridNotScroll by remember { derivedStateOf { showWatermark && !layoutState.isScrollInProgress } }

    if (isGridNotScroll) {
        val progress by remember { derivedStateOf { layoutState.noMoreContentProgress } }
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(dimensionResource(AppResourceIds.no_more_content_height)), contentAlignment = Alignment.TopStart
        ) {
            // The lambda is remembered without keys, but it reads progress through its state
            // delegate each time the layer block runs. At progress 1 the offset is 0, at 0.5 it is
            // minus half the image height, and at 0 it is a full height up.
            val transformBlock = remember<GraphicsLayerScope.() -> Unit> {
                {
                    // 整体从上往下移动
                    this.translationY = lerp(0f, -size.height, 1f - progress)
                }
            }
            Image(
                painter = CoinsPainterHolder.loadPainter(AppSettings.logo_watermask), contentDescription = null, modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = dimensionResource(AppResourceIds.logo_wartermask_width), height = dimensionResource(AppResourceIds.logo_wartermask_height))
                    .graphicsLayer(transformBlock)
            )
        }
    }
}
