package app.card

import android.graphics.Rect
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.renleria.puzzle.data.model.ProgressDetail
import theme.AppColors

/**
 * One picture of the My tab's progress grid: its thumbnail and how far it is done. A tap hands the detail to
 * [onClick] (open it), a long press to [onLongClick]. [bounds] is the visible screen area the grid lies in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProgressItemCard(
    detail: ProgressDetail,
    bounds: Rect,
    modifier: Modifier?,
    onLongClick: (ProgressDetail) -> Any?,
    onClick: (ProgressDetail) -> Any?,
) {
    Box(
        modifier = (modifier ?: Modifier)
            .padding(4.dp)
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.itemBackground)
            .combinedClickable(onLongClick = { onLongClick(detail) }, onClick = { onClick(detail) })
    ) {
        AsyncImage(
            model = detail.bean.thumbUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Text(
            text = "${detail.attr.progress}%",
            modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp),
            color = AppColors.TextPrimary
        )
    }
}
