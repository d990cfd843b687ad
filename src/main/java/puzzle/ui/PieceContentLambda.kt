package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem

/**
 * Draws one piece. A PieceGroup goes through PieceGroupContent, and any other PieceItem is drawn
 * as its image.
 */
@Suppress("UNUSED_PARAMETER", "CanBeVal")
@Composable
fun PieceContentLambda(item: PieceItem, showShimmering: Boolean, modifier: Modifier) {
        if (item is PieceGroup) {
            var modifier = modifier
            // Shimmer wraps the caller's modifier only when showShimmering is set; otherwise the
            // modifier passes through unchanged.
            // The shimmer waits on com.valentinilk.shimmer (compose-shimmer, not in pom.xml):
            // if (this.$showShimmering) {
                // modifier = com.valentinilk.shimmer.a_2.a(composer, modifier);
            // }
            PieceGroupContent.show(modifier, item)
        } else {
            var modifier2 = modifier
            // if (this.$showShimmering) {
                // modifier2 = com.valentinilk.shimmer.a_2.a(composer, modifier2);
            // }
            val image = item.image ?: return
            Image(image, null, modifier2)
        }
}
