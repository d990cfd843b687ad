/*
 * Composable content for a BoxScope that draws the theme's back icon at the start edge, vertically
 * centred, padded by the default horizontal margin and sized by back_icon_size; tapping it runs
 * onClick.
 */
package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.puzzle.ui.CoinsPainterHolder
import app.theme.ThemeConfig
import app.ui.clickable.clickableWithDefaults
import com.renleria.puzzle.R

class BackIconLambda(val onClick: () -> Unit, val style: ThemeConfig) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        val painter = CoinsPainterHolder.painter(style.icons.backIcon)
        val fit = ContentScale.Fit
        // align needs the BoxScope receiver, so the modifier is built inside with(scope).
        val modifierA = with(scope) { Modifier.align(Alignment.CenterStart) }
        val defaultHorizontalMargin = dimensionResource(R.dimen.default_horizontal_margin)
        val modifierL = modifierA.padding(start = defaultHorizontalMargin).size(dimensionResource(R.dimen.back_icon_size))
        // The ActionLambda (17: onClick) is rebuilt only when onClick changes.
        val action = remember(onClick) { onClick }
        // The image has no content description of its own, so the semantics modifier labels it
        // "back" for accessibility services and tests.
        Image(painter, null, modifierL.clickableWithDefaults(action).semantics { contentDescription = "back" }, contentScale = fit)
    }
}
