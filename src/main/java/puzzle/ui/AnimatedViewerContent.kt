/*
 * Draws a full-size card in the theme's foreground colour that shows the detail's thumbnail,
 * cropped and inset with rounded corners, with a close tab in its top-end corner. Closing only
 * writes false into the caller's isVisible state. The function never reads that state back, so
 * hiding the content is up to the code that owns it.
 */
package puzzle.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renleria.puzzle.R
import coil.compose.AsyncImage
import app.puzzle.ui.CoinsPainterHolder
import app.theme.ThemeConfig
import app.ui.clickable.clickableWithDefaults
import coil.request.ImageRequest
import com.renleria.puzzle.data.model.JigsawDetail

/**
 * 动画查看器内容
 */
@Composable
fun AnimatedVisibilityScope.AnimatedViewerContent(theme: ThemeConfig, detail: JigsawDetail, isVisible: MutableState<Boolean>) {
    val context = LocalContext.current
    // Keyed on detail.uuid alone, so a new uuid rebuilds the request, while a different thumbUrl
    // under the same uuid keeps the old one.
    val request = remember(detail.uuid) {
        ImageRequest.Builder(context).data(detail.bean.thumbUrl).build()
    }

    val fullHeight = Modifier.fillMaxSize().background(
        color = theme.colors.fgColor,
        shape = RoundedCornerShape(dimensionResource(R.dimen.play_viewer_round))
    )
    Box(modifier = fullHeight) {
        // Declared before the close tab, so the tab is drawn over the image. Padding comes before
        // clip, so the rounded clip applies to the inset area and the card colour shows around it
        // as a border.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.play_viewer_image_padding))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.play_viewer_image_round)))
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Remembered per state object, so the click lambda keeps the same identity across
        // recompositions.
        val onClose = remember(isVisible) { { isVisible.value = false } }
        // Only the top-end and bottom-start corners are rounded, both with the card's radius. The
        // tab therefore follows the card's own corner and gets a curved inner edge, while its
        // other two corners stay square.
        Box(
            modifier = Modifier
                .clickableWithDefaults(onClick = onClose)
                .align(Alignment.TopEnd)
                .size(dimensionResource(R.dimen.play_viewer_close_size))
                .background(
                    color = theme.colors.fgColor,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = dimensionResource(R.dimen.play_viewer_round),
                        bottomEnd = 0.dp,
                        bottomStart = dimensionResource(R.dimen.play_viewer_round)
                    )
                )
        ) {
            // Icon comes from the theme, centred in the tab and sized by its own smaller
            // dimension.
            Image(
                painter = CoinsPainterHolder.painter(theme.icons.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(dimensionResource(R.dimen.play_viewer_close_icon_size))
            )
        }
    }
}
