package app.puzzle.ui

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.coins.PositionEffect
import app.usage.LibraryLoadTracker
import coil.compose.AsyncImage
import com.renleria.puzzle.data.model.LibraryDetail

/**
 * A Library picture's thumbnail, loaded by Coil from its thumbnail url (the cached copy when the mapper found one).
 * isLibraryVisible and visibleRect say where the tile shows; the image itself does not depend on them. While the
 * Library shows, each thumbnail counts in its category's load time (LibraryLoadTracker): from the first tile to the
 * last loaded; a tile that leaves before (PositionEffect, LibraryDisposableEffect) ends the category's count. The
 * tracker counts uuids: a tile whose picture comes again (the server's page after the bundled one) counts on.
 */
@Composable
fun LibraryPuzzleThumbnailImage(
    modifier: Modifier,
    libraryDetail: LibraryDetail,
    isLibraryVisible: Boolean,
    visibleRect: Rect,
) {
    if (isLibraryVisible) {
        remember(libraryDetail.uuid) { LibraryLoadTracker.trackCategoryLoad(libraryDetail) }
        DisposableEffect(libraryDetail.uuid) { PositionEffect(1, libraryDetail, true)(this) as DisposableEffectResult }
    }
    AsyncImage(
        model = libraryDetail.bean.thumbUrl,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        onSuccess = { LibraryLoadTracker.onDetailRemoved(libraryDetail) },
    )
}
