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
import app.puzzle.ui.CoinsPainterHolder
import app.theme.ThemeConfig
import app.ui.clickable.clickableWithDefaults
import com.renleria.puzzle.R

/**
 * Top-bar toggle icon. It shows onIcon or offIcon from the current checked value and flips that
 * value on click through ToggleAction.
 */
class ToggleIconLambda(val checked: MutableState<Boolean>, val style: ThemeConfig, val enabled: Boolean, val onChange: (Boolean) -> Unit) {
    @Composable
    operator fun invoke() {
        // The icon is picked from checked on every pass.
        val i = if (checked.value) style.icons.onIcon else style.icons.offIcon
        // ToggleAction is rebuilt when any of enabled, checked or onChange changes.
        val action = remember(enabled, checked, onChange) { ToggleAction(enabled, checked, onChange) }
        // Here the click modifier starts the chain, ahead of the padding and the size. The
        // back and plain image icons add it last instead.
        val modifier = Modifier.clickableWithDefaults { action.invoke() }.padding(start = dimensionResource(R.dimen.play_top_bar_item_padding))
            .size(dimensionResource(R.dimen.play_top_bar_item_size)).semantics { contentDescription = "border pieces only" }
        Image(CoinsPainterHolder.painter(i), null, modifier, contentScale = ContentScale.Fit)
    }
}
