/*
 * Draws the new-user tips guide: a big tips icon pinned to the top-end corner and pushed down by
 * the drag-top-limit padding. It shows only while the controller's topTips state is true. A tap
 * just calls onDismiss, so the icon stays until that state turns false.
 */
package app.puzzle.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.puzzle.ui.CoinsPainterHolder
import app.ui.clickable.clickableWithDefaults
import com.renleria.puzzle.R
import puzzle.ui.TipsController

/**
 * The new-user tips guide (TipsController.topTips, set by AutoPlayTipsJob through "play_new_user_tips_guide"): the
 * big tips icon under the top bar's tips button. A tap on it dismisses the guide (onDismiss).
 */
@Composable
fun TipsPanel(modifier: Modifier?, navigator: TipsController, onDismiss: () -> Unit) {
    // Reading topTips here recomposes this function when it changes, which adds or removes the
    // guide.
    if (!navigator.topTips.value) return
    // A null modifier falls back to Modifier. Filling the space lets TopEnd alignment reach the
    // corner.
    Box((modifier ?: Modifier).fillMaxSize()) {
        Image(
            CoinsPainterHolder.painter(R.drawable.play_tips_icon_big), null,
            Modifier.align(Alignment.TopEnd)
                .padding(top = dimensionResource(R.dimen.play_piece_drag_top_limit_padding))
                .size(dimensionResource(R.dimen.play_tips_obtain_big_size))
                .clickableWithDefaults { onDismiss() }
                .semantics { contentDescription = "tips guide" },
            contentScale = ContentScale.Fit,
        )
    }
}
