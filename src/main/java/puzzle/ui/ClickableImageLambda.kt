/*
 * Top-bar button that shows the theme's icon with ContentScale.Fit, padded at the start by the
 * default button margin and sized by play_top_bar_item_size, and calls onClick when tapped.
 */
package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.puzzle.ui.CoinsPainterHolder
import app.theme.ThemeConfig
import app.ui.clickable.clickableWithDefaults
import com.renleria.puzzle.R

class ClickableImageLambda(val onClick: () -> Unit, val style: ThemeConfig) {
    @Composable
    operator fun invoke() {
        val defaultButtonMargin = dimensionResource(R.dimen.default_button_margin)
        // Padding comes before size and click, so the margin adds to the width but is not part of
        // the tappable area.
        val modifierL = Modifier.padding(start = defaultButtonMargin).size(dimensionResource(R.dimen.play_top_bar_item_size))
        // A fresh ActionLambda (18: onClick) is made only when onClick changes.
        val action = remember(onClick) { onClick }
        // The description "clear layout" is how accessibility services and tests find this button,
        // since the Image itself passes null.
        val modifierClickable = modifierL.clickableWithDefaults(action).semantics { contentDescription = "clear layout" }
        Image(CoinsPainterHolder.painter(style.icons.icon), null, modifierClickable, contentScale = ContentScale.Fit)
    }
}
