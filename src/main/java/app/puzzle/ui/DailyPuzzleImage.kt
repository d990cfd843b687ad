package app.puzzle.ui

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.renleria.puzzle.data.model.DailyDetail

/**
 * A Daily picture's thumbnail, loaded by Coil from its thumbnail url, like LibraryPuzzleThumbnailImage.
 * isVisible and visibleRect say where the cell shows; the image itself does not depend on them.
 */
@Composable
fun DailyPuzzleImage(
    modifier: Modifier,
    dailyDetail: DailyDetail,
    isVisible: Boolean,
    visibleRect: Rect,
    contentScale: ContentScale,
) {
    AsyncImage(
        model = dailyDetail.bean.thumbUrl,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}
