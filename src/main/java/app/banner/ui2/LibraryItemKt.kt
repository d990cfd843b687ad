/*
 * Draws one square library cell: a rounded, shadowed puzzle thumbnail, an optional new tag in the
 * top-start corner and a progress badge in the bottom-end corner. A tap is reported by passing the
 * cell's LibraryDetail to the caller's callback.
 */
package app.banner.ui2

import android.graphics.Rect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import com.renleria.puzzle.data.model.LibraryDetail
import app.ui.clickable.clickableIndicatedDefault
import app.puzzle.ui.LibraryPuzzleThumbnailImage
import app.puzzle.ui.ProgressLayout
import app.puzzle.ui.drawablePainter
import theme.AppColors
import res.AppResourceIds
import res.AppSettings

@Composable
fun LibraryItem(
    libraryDetail: LibraryDetail,
    visibleRect: Rect,
    modifier: Modifier = Modifier,
    onClickItem: (LibraryDetail) -> Unit,
) {
    // Both inputs are keys, so the click lambda keeps its identity across recompositions and is
    // rebuilt only when the callback or the item changes.
    val onClick = remember(onClickItem, libraryDetail) {
        { onClickItem(libraryDetail) }
    }

    // The click handler comes before the padding, so the tappable area includes the padding, while
    // the background comes after it and sits inside. aspectRatio(1f) after fillMaxWidth makes the
    // height equal the width, so a cell 100dp wide is 100dp tall.
    Box(
        modifier = Modifier
            .clickableIndicatedDefault(onClick)
            .padding(
                horizontal = dimensionResource(AppResourceIds.library_item_padding),
                vertical = dimensionResource(AppResourceIds.library_item_padding),
            )
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(color = AppColors.itemBackground, shape = RectangleShape),
    ) {
        // The shadow and the clip use the same corner radius, so the shadow outline follows the
        // clipped image edges.
        LibraryPuzzleThumbnailImage(
            modifier = Modifier
                .padding(all = dimensionResource(AppResourceIds.library_item_image_padding))
                .fillMaxSize()
                .shadow(
                    elevation = dimensionResource(AppResourceIds.elevation_value),
                    shape = RoundedCornerShape(dimensionResource(AppResourceIds.library_item_image_round)),
                )
                .clip(shape = RoundedCornerShape(dimensionResource(AppResourceIds.library_item_image_round))),
            libraryDetail = libraryDetail,
            isLibraryVisible = true,
            visibleRect = visibleRect,
        )
        // new tag ───────────────────────────────────────────────────────────────────────────
        val cornerMarker = libraryDetail.bean.cornerMarker
        // The tag shows only when cornerMarker is 0 or 5; any other value draws nothing here. It
        // is emitted after the thumbnail, so it sits on top of it.
        if (cornerMarker == 0 || cornerMarker == 5) {
            Image(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        vertical = dimensionResource(AppResourceIds.library_item_corner_new_vertical_padding),
                    )
                    .width(dimensionResource(AppResourceIds.library_item_corner_new_width))
                    .height(dimensionResource(AppResourceIds.library_item_corner_new_height)),
                painter = drawablePainter(AppSettings.corner_type_new),
                contentDescription = null
            )
        }
        // progress bar ──────────────────────────────────────────────────────────────────────
        val progress = libraryDetail.attr.progress
        // A progress of zero or below shows no badge. The provider lambda is remembered per
        // progress value, so it is replaced only when the progress changes.
        if (progress > 0) {
            ProgressLayout(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = dimensionResource(AppResourceIds.library_item_progress_padding),
                        bottom = dimensionResource(AppResourceIds.library_item_progress_padding),
                    ),
                progressProvider = remember(progress) { { progress } },
            )
        }
    }
}
