package app.puzzle.ui

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.renleria.puzzle.data.model.LibraryDetail

/**
 * A Library picture's thumbnail, loaded by Coil from its thumbnail url (the cached copy when the mapper found one).
 * isLibraryVisible and visibleRect say where the tile shows; the image itself does not depend on them.
 */
@Composable
fun LibraryPuzzleThumbnailImage(
    modifier: Modifier,
    libraryDetail: LibraryDetail,
    isLibraryVisible: Boolean,
    visibleRect: Rect,
) {
    AsyncImage(
        model = libraryDetail.bean.thumbUrl,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}
