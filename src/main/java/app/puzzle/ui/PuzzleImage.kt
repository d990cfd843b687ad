package app.puzzle.ui

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.renleria.puzzle.data.model.JigsawDetail

/**
 * A picture's thumbnail (a collection's, in its detail grid), loaded by Coil from its thumbnail url (the cached copy
 * when the mapper found one). content and visibleRect say where the tile shows; the image itself does not depend on
 * them, as in LibraryPuzzleThumbnailImage.
 */
@Composable
fun PuzzleImage(
    modifier: Modifier,
    data: JigsawDetail,
    content: Boolean,
    visibleRect: Rect,
) {
    AsyncImage(
        model = data.bean.thumbUrl,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}
