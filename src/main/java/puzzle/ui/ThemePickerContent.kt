/*
 * Lays out the open theme picker. A full-screen box passes its pointer input to ThemeStateEffect
 * along with the visibility state. Inside it, a shadowed, rounded panel sits at the top end, below
 * the status bar and the top bar, and holds a three-column grid of theme cells.
 */
package puzzle.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import app.theme.ThemeConfig
import com.renleria.puzzle.R
import app.ui.clickable.fixStatusBarPadding

class ThemePickerContent(private val visibleState:MutableState<Boolean>, private val scheme:ThemeConfig, private val themes:List<ThemeConfig>, private val onSelected:(ThemeConfig)->Unit, private val selected:ThemeConfig)
{
    @Composable
    operator fun invoke(myScope:AnimatedVisibilityScope)
    {
        // Keying pointerInput on Unit keeps the same gesture handler across recompositions instead
        // of restarting it.
        Box(Modifier.fillMaxSize().pointerInput(Unit, ThemeStateEffect(visibleState)), contentAlignment=Alignment.TopStart)
        {
            val topBarHeight=dimensionResource(R.dimen.top_bar_height)
            val topBarPadding=dimensionResource(R.dimen.top_bar_padding)+topBarHeight
            // The top offset adds three dimensions: the picker padding, the top bar padding and
            // the top bar height, so the panel starts below the bar.
            val padding=dimensionResource(R.dimen.play_theme_picker_padding_top)+topBarPadding
            // The shadow and the background use the same rounded shape, so the shadow follows the
            // panel's corners.
            Box(Modifier.fixStatusBarPadding().padding(top=padding, end=dimensionResource(R.dimen.default_horizontal_margin))
                        .align(Alignment.TopEnd).wrapContentSize().shadow(dimensionResource(R.dimen.elevation_value),
                                                                          shape=RoundedCornerShape(dimensionResource(R.dimen.play_theme_picker_round)))
                        .background(scheme.colors.background, RoundedCornerShape(dimensionResource(R.dimen.play_theme_picker_round))),
                contentAlignment=Alignment.TopStart)
            {
                // The grid has exactly themes.size cells, three per row, at the fixed picker
                // width. Each cell builds a ThemeGridItem over the whole list and calls it with
                // its own index.
                LazyVerticalGrid(GridCells.Fixed(3), modifier=Modifier.padding(dimensionResource(R.dimen.play_theme_content_padding))
                                         .width(dimensionResource(R.dimen.play_theme_picker_width)).wrapContentHeight(),
                                 content={ items(themes.size) { index -> ThemeGridItem(themes, onSelected, selected)(this, index) } })
            }
        }
    }
}
