/*
 * Draws one My collections row as a rounded card twice as wide as it is tall. The collection's
 * image is cropped to fill the card, and its name sits over the bottom-start corner. Both click
 * handlers receive the same BeanHolder.
 */
package item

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
import detail.mapper.BeanHolder
import theme.AppColors

/**
 * One row of My collections: the collection's image and name. A tap hands the holder to [onClick], a long press to
 * [onLongClick]. [bounds] is the visible screen area the list lies in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CollectionItem(
    modifier: Modifier,
    bounds: Rect,
    bean: BeanHolder,
    onClick: (BeanHolder) -> Any?,
    onLongClick: (BeanHolder) -> Any?,
) {
    // combinedClickable tells a tap from a long press, so each gesture reaches only its own
    // callback. The clip comes before the background and the click, so the rounded corners bound
    // both.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2f)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.itemBackground)
            .combinedClickable(onLongClick = { onLongClick(bean) }, onClick = { onClick(bean) })
    ) {
        // Fills the whole card and is drawn under the name text, because Box stacks its children
        // in order.
        AsyncImage(
            model = bean.bean.image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // A null name shows an empty label instead of failing.
        Text(
            text = bean.bean.name ?: "",
            modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
            color = AppColors.TextPrimary
        )
    }
}
