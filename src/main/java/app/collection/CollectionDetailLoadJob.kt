package app.collection

import api.result.ApiRepository
import api.result.Failure
import api.result.Success
import app.base.LoadResult
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.CollectionDetail
import kotlinx.coroutines.CoroutineScope
import paging.collection.LoadInitFail
import paging.collection.LoadMoreSuccess
import paging.collection.LoadSucceededEvent

/**
 * The first page (pageSize pictures) of the collection's pictures from the server into itemList, mapped into
 * pendingList and the page state; LoadSucceededEvent on success, LoadInitFail(noCache) on failure.
 */
internal class CollectionDetailLoadJob(private val vm: CollectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = ApiRepository.loadTimedItems(vm.uiData.bean.id, vm.pageSize, 0)) {
            is Success -> {
                @Suppress("UNCHECKED_CAST")
                val beans = result.data as List<JigsawBean>
                synchronized(vm.itemList) {
                    vm.itemList.clear()
                    vm.itemList.addAll(beans)
                }
                vm.loadState = LoadResult.Success
                vm.showItems()
                vm.sendEvent(LoadSucceededEvent)
            }
            is Failure -> {
                vm.loadState = LoadResult.Failed
                vm.sendEvent(LoadInitFail(vm.itemList.isEmpty()))
            }
        }
    }
}

/** The next page from the server, appended to itemList; LoadMoreSuccess(noMore), or LoadInitFail on failure. */
internal class CollectionDetailRefreshJob(private val vm: CollectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val offset = synchronized(vm.itemList) { vm.itemList.size }
        when (val result = ApiRepository.loadTimedItems(vm.uiData.bean.id, vm.pageSize, offset)) {
            is Success -> {
                @Suppress("UNCHECKED_CAST")
                val beans = result.data as List<JigsawBean>
                synchronized(vm.itemList) { vm.itemList.addAll(beans) }
                vm.loadState = LoadResult.Success
                vm.showItems()
                vm.sendEvent(LoadMoreSuccess(beans.size < vm.pageSize))
            }
            is Failure -> {
                vm.loadState = LoadResult.Failed
                vm.sendEvent(LoadInitFail(vm.itemList.isEmpty()))
            }
        }
    }
}

/**
 * Maps itemList into pendingList (CollectionDetailMapper: while the collection is locked its first picture is
 * marked) and puts it and the unlock flag in the page state.
 */
internal fun CollectionViewModel.showItems() {
    val details = synchronized(itemList) {
        @Suppress("UNCHECKED_CAST")
        CollectionDetail.toCollectionDetails(uiData.bean, itemList.toList() as List<JigsawBean>, uiData.selected, true)
    }
    synchronized(pendingList) {
        pendingList.clear()
        pendingList.addAll(details)
    }
    val unlock = uiData.selected
    updateState { copy(items = details, unlock = unlock) }
}
