/*
 * Fetches the next page, using the current size of items as the offset, and appends it. On success
 * the whole list is emitted, not just the new items. An empty reply leaves items unchanged and
 * re-emits cachedItems when nothing was loaded yet, else the current items. A failure emits
 * LoadFailed and shows a toast.
 */
package app.puzzle.library

import base.LoadState
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.LibraryDetail
import event.ShowAppendedItems
import event.ShowLoadState
import api.result.ApiRepository
import api.result.Failure
import api.result.Success
import com.renleria.puzzle.R
import ui.ToastHelper

suspend fun LibraryViewModel.loadMore() {
    emitState(ShowLoadState.Loading)
    val currentSize = synchronized(items) { items.size }
    when (val netResult = ApiRepository.loadTimedPage(category.id, pageSize, currentSize)) {
        is Success -> {
            state = LoadState.Success
            val currentList = items.toList()
            // For example, 12 items against a pageSize of 20 gives noMore true, which is emitted
            // as HasMore(noMore).
            val noMore = (netResult.data as List<JigsawBean>).size < pageSize
            val newItems = LibraryDetail.toLibraryDetails(category, netResult.data as List<JigsawBean>)
            val finalItems = if (newItems.isEmpty()) {
                if (currentSize == 0) cachedItems.toList() else currentList
            } else {
                synchronized(items) {
                    // With offset 0, leftover items are cleared so the first page does not pile
                    // onto them.
                    if (currentSize == 0) items.clear()
                    items.addAll(newItems)
                    items.toList()
                }
            }
            emitItems(ShowAppendedItems(finalItems))
            emitState(ShowLoadState.HasMore(noMore))
        }
        is Failure -> {
            state = LoadState.Failed
            emitState(ShowLoadState.LoadFailed)
            ToastHelper.show(R.string.load_error_tips)
        }
    }
}
