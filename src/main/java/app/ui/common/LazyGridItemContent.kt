package app.ui.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/** The cell content of a lazy grid, by item index. */
interface LazyGridItemContent {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int)
}
