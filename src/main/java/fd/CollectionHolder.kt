package fd

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * A collapsing header's state: [offset] px of its [maxOffset] px are scrolled away. Scrolling the content up first
 * collapses the header; scrolling down, what the content leaves over opens it again.
 */
class CollectionHolder {
    var maxOffset by mutableFloatStateOf(0f)
    var offset by mutableFloatStateOf(0f)

    val progress = Progress()

    inner class Progress {
        /** 0 with the header open, 1 with it fully collapsed. */
        fun fraction(): Float = if (maxOffset <= 0f) 0f else offset / maxOffset
    }

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            if (available.y >= 0f) return Offset.Zero
            return Offset(0f, -consume(-available.y))
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            if (available.y <= 0f) return Offset.Zero
            return Offset(0f, consume(-available.y).let { -it })
        }
    }

    // Moves the header by delta px (positive collapses) within its bounds; returns the px moved.
    private fun consume(delta: Float): Float {
        val old = offset
        offset = (old + delta).coerceIn(0f, maxOffset)
        return offset - old
    }
}
