/*
 * Handles snapping and center tracking for a horizontal LazyList wheel. snapLayoutInfoProvider
 * makes scrolling settle with an item centered in the viewport. centerIndex is derived state that
 * follows whichever visible item currently sits closest to that center while scrolling.
 */
package app.lazy

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import kotlin.math.abs

class WheelSnapState(
    val lazyListState: LazyListState,
    val onSelect: (Int) -> Unit
) {
    val snapPosition: SnapPosition = SnapPosition.Center

    val snapLayoutInfoProvider: SnapLayoutInfoProvider =
        SnapLayoutInfoProvider(
            lazyListState = lazyListState,
            snapPosition = snapPosition
        )

    var selectedIndex: Int = -1

    //滑动过程中最接近中心的index
    val centerIndex: State<Int> = derivedStateOf {
        // For each visible item, the code measures how far its offset is from the offset that
        // would center it, and the nearest item wins; no visible items gives -1. For example, with
        // a 300px viewport, 100px items and no padding, the centering offset is 100, so an item at
        // offset 90 is 10 away.
        val item = lazyListState.layoutInfo.visibleItemsInfo.minByOrNull { item ->
            abs(
                item.offset - snapOffset(item)
            )
        }
        if (item == null) {
            -1
        } else {
            item.index
        }
    }


    fun snapOffset(item: LazyListItemInfo): Int {
        val layoutInfo = this.lazyListState.layoutInfo

        val layoutWidth = layoutInfo.viewportSize.width

        // layout size, item size, before/after content padding, item index, item count
        return snapPosition.position(
            layoutWidth,
            item.size,
            layoutInfo.beforeContentPadding,
            layoutInfo.afterContentPadding,
            item.index,
            layoutInfo.totalItemsCount
        )
    }
}
