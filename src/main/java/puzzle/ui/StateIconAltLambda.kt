/*
 * Draws the theme picker button of the play top bar. The icon is chosen by the shared checked
 * flag. A click runs a StateCheckAction built over that same flag with kind 28, so the action
 * works on the state the icon reads.
 */
package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.dispatch2.StateCheckAction
import app.puzzle.ui.CoinsPainterHolder
import app.theme.ThemeConfig
import app.ui.clickable.clickableWithDefaults
import com.renleria.puzzle.R

class StateIconAltLambda(val checked: MutableState<Boolean>, val style: ThemeConfig) {
    @Composable
    operator fun invoke() {
        // Reading checked.value during composition makes any change to the flag recompose this
        // button and swap altSelectedIcon for altDefaultIcon.
        val i = if (checked.value) style.icons.altSelectedIcon else style.icons.altDefaultIcon
        // Keyed on the state object, remember keeps one action across recompositions and rebuilds
        // it only when a different MutableState comes in. The cast lets the Boolean state pass as
        // MutableState<Any?>.
        @Suppress("UNCHECKED_CAST")
        val action = remember(checked) { StateCheckAction(checked as MutableState<Any?>, 28) }
        // The click modifier comes first in the chain, before the padding and the size.
        val modifier = Modifier.clickableWithDefaults { action.invoke() }.padding(start = dimensionResource(R.dimen.play_top_bar_item_padding))
            .size(dimensionResource(R.dimen.play_top_bar_item_size)).semantics { contentDescription = "themes" }
        // The Image gets no description of its own; its label comes from the semantics on the
        // modifier.
        Image(CoinsPainterHolder.painter(i), null, modifier, contentScale = ContentScale.Fit)
    }
}
