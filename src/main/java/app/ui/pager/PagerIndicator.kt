/*
 * Draws a row of 6 dp circles, one per page, with the pager's current page in full title colour
 * and the rest at 30% alpha.
 */
package app.ui.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

/** A dot per page, the current one marked. */
@Composable
fun PagerIndicator(pagerState: PagerState, pageCount: () -> Int) {
    Row(modifier = Modifier.padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // pageCount is read on each recomposition: with a count of 3 and currentPage 1, the middle
        // dot is opaque and the outer two are faded, and a count of 0 draws an empty row.
        repeat(pageCount()) { page ->
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(
                        if (page == pagerState.currentPage) AppColors.titleText else AppColors.titleText.copy(alpha = 0.3f),
                        CircleShape
                    )
            )
        }
    }
}
