/*
 * Shows a picture's thumbnail as a card that animates in and out with AnimatedVisibility. The
 * caller owns the visible flag and is expected to clear it in onDismiss.
 */
package detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.clickable.clickableIndicatedDefault
import coil.compose.AsyncImage
import com.renleria.puzzle.data.model.JigsawDetail

/** A picture's card over the Library while visible; a tap dismisses it. */
@Composable
fun ShowDetailDialog(modifier: Modifier, visible: Boolean, detail: JigsawDetail?, onDismiss: () -> Unit) {
    // Stays hidden while detail is null, even when visible is true, so no image load starts for a
    // missing picture.
    AnimatedVisibility(visible = visible && detail != null, modifier = modifier) {
        // Cropped into a 120 dp rounded square inside 16 dp padding; a tap on the image calls
        // onDismiss.
        AsyncImage(
            model = detail?.bean?.thumbUrl,
            contentDescription = "picture card",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(16.dp)
                .size(120.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickableIndicatedDefault(onDismiss)
        )
    }
}
