/*
 * Draws one square, clickable tile for a CollectionDetail: the puzzle image fills the tile, a
 * corner badge is drawn on top when the detail is free, and a progress indicator sits in the
 * bottom-right corner when progress is positive. A tap hands the same detail back through
 * onClickItem, and visibleRect is only passed on to PuzzleImage.
 */
package app.collection.ui

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import app.puzzle.ui.CoinsPainterHolder
import app.puzzle.ui.PuzzleImage
import app.puzzle.ui.ProgressLayout
import app.ui.clickable.clickableIndicatedDefault
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.CollectionDetail
import theme.AppColors

@Composable
fun CollectionDetailItem(
    modifier: Modifier,
    detail: CollectionDetail,
    visibleRect: Rect,
    onClickItem: (CollectionDetail) -> Unit
) {
    // Modifier order matters: clickable comes before padding, so the touch area and ripple include
    // the padding, while background comes after it and only fills the inner area. aspectRatio(1f)
    // after fillMaxWidth makes height follow width, so a 120dp-wide cell is 120dp tall.
    Box(
        modifier = modifier
            .clickableIndicatedDefault { onClickItem.invoke(detail) }
            .padding(
                vertical = dimensionResource(id = R.dimen.collection_detail_item_padding),
                horizontal = dimensionResource(id = R.dimen.collection_detail_item_padding)
            )
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(AppColors.itemBackground, RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // Shadow and clip use the same corner radius, so the shadow outline matches the rounded
        // edges of the clipped image.
        PuzzleImage(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.collection_detail_item_image_padding))
                .fillMaxSize()
                .shadow(
                    dimensionResource(id = R.dimen.elevation_value),
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.collection_detail_item_image_round)
                    )
                )
                .clip(
                    RoundedCornerShape(
                        dimensionResource(id = R.dimen.collection_detail_item_image_round)
                    )
                ),
            data = detail,
            content = true,
            visibleRect = visibleRect
        )
        // Drawn after PuzzleImage, so the Box stacks the badge above the image; it gets only
        // vertical padding, so it stays flush with the left edge.
        if(detail.isFree()){
            Image(
                painter = CoinsPainterHolder.painter(R.drawable.corner_type_free),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopStart)
                    .padding(
                        vertical = dimensionResource(
                            id = R.dimen.collection_detail_item_corner_free_vertical_padding
                        )
                    )
                    .width(
                        dimensionResource(
                            id = R.dimen.collection_detail_item_corner_free_width
                        )
                    )
                    .height(
                        dimensionResource(
                            id = R.dimen.collection_detail_item_corner_free_height
                        )
                    )
            )
        }
        // Zero or negative progress hides the indicator entirely; only values above zero draw
        // ProgressLayout.
        val progress = detail.attr.progress
        if(progress > 0){
            val padding = dimensionResource(id = R.dimen.collection_detail_item_progress_padding)
            // End and bottom use the same inset, keeping the indicator equally spaced from both
            // edges of the tile.
            ProgressLayout(
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(end = padding, bottom = padding)
            ) { progress }
        }
    }
}
