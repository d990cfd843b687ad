/*
 * Draws one board or tray piece: a group goes through PieceGroupContent.show and a single piece is
 * drawn as its image, with a shimmer modifier added when showShimmering is set.
 */
package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valentinilk.shimmer.shimmer

import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem

@Composable
fun PieceContentLambda(item: PieceItem, showShimmering: Boolean, modifier: Modifier) {
        if (item is PieceGroup) {
            var modifier = modifier
            if (showShimmering) {
                modifier = modifier.shimmer()
            }
            PieceGroupContent.show(modifier, item)
        } else {
            var modifier2 = modifier
            if (showShimmering) {
                modifier2 = modifier2.shimmer()
            }
            // A piece whose image is still null draws nothing.
            val image = item.image ?: return
            Image(image, null, modifier2)
        }
}
