package app.lazy

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Scrolls the wheel so that entry [index] sits in the centre: the wheel shows three cells, so the entry before it
 * becomes the first visible one.
 */
class ScrollToPreviousItem(
    val listState: LazyListState,
    val index: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(index - 1)
    }
}
