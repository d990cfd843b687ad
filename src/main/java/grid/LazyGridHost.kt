/*
 * Stacks a collapsible banner above the content in a Column whose nested-scroll connection lets
 * the CollectionHolder take scroll deltas before and after the content does. The banner's visible
 * height is height minus holder.offset.
 */
package grid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import fd.CollectionHolder

/**
 * The banner header ([height] px) above the content; scrolling the content collapses the header first (holder).
 */
@Composable
fun LazyGridHost(
    modifier: Modifier,
    holder: CollectionHolder,
    height: Int,
    bannerContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Runs after each composition so the holder's bound follows height and a stale offset is
    // clamped; for example, offset 300 with a new height of 200 becomes 200.
    SideEffect {
        holder.maxOffset = height.toFloat()
        if (holder.offset > holder.maxOffset) holder.offset = holder.maxOffset
    }
    Column(modifier = modifier.nestedScroll(holder.nestedScrollConnection)) {
        // Converts pixels to dp; coerceAtLeast keeps the box height from going negative.
        val shown = with(LocalDensity.current) { (height - holder.offset).coerceAtLeast(0f).toDp() }
        Box(modifier = Modifier.fillMaxWidth().height(shown).clipToBounds(), contentAlignment = Alignment.BottomCenter) {
            // The banner keeps its own full height and is pinned to the bottom, so collapsing
            // clips its top first.
            Box(modifier = Modifier.fillMaxWidth().wrapContentHeight(Alignment.Bottom, unbounded = true)) {
                bannerContent()
            }
        }
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            content()
        }
    }
}
