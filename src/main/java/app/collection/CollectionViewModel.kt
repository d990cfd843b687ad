/*
 * Holds the state for one collection detail screen built from a BeanHolder, turning UI events into
 * coroutine jobs that receive this view model. The loadState field gates loading so that only one
 * initial load or more-load is started at a time. InitTask runs once at creation with 1 and again
 * with 2 after every unlock. Unlocking marks the holder as selected, writes the uuid into the
 * shared JigsawRepository cache under its lock, and only then starts the job that persists the
 * change.
 */
package app.collection

import app.base.BaseViewModel
import app.base.LoadResult
import com.renleria.puzzle.data.db.entity.CollectionAttr
import detail.mapper.BeanHolder
import jigsaw.store.CollectionChangeJob
import jigsaw.store.JigsawRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import paging.collection.CollectionDetailUiState
import paging.collection.LoadInitListEvent
import paging.collection.LoadMoreListEvent
import paging.collection.LoadSucceededEvent
import paging.collection.UnlockChange
import paging.collection.UnlockCollectionEvent

class CollectionViewModel(
    data: BeanHolder
) : BaseViewModel<CollectionDetailUiState>() {

    val uiData: BeanHolder = data

    val itemList = ArrayList<Any>()

    val pendingList = ArrayList<Any>()

    val pageSize = 60

    /**
     * Starts as EMPTY; both load branches set it to Loading, and while it stays Loading they
     * ignore any further request.
     */
    var loadState = LoadResult.EMPTY


    /**
     * 创建初始状态
     */
    override fun createInitialState(): CollectionDetailUiState = CollectionDetailUiState(emptyList(), false)


    init {
        viewModelScope.launch(block = InitTask(this, 1))
    }


    /**
     * 处理事件
     */
    fun handleIntent(intent: UiEvent) {
        // Used as a statement with no else branch, so events of any other UiEvent type have no
        // effect.
        when (intent) {
            is LoadInitListEvent -> {
                if (loadState == LoadResult.Loading) return
                if (loadState == LoadResult.Success) {
                    // 已加载过：直接通知结果
                    sendEvent(LoadSucceededEvent)
                } else {
                    loadState = LoadResult.Loading
                    viewModelScope.launch(block = CollectionDetailLoadJob(this))
                }
            }


            is LoadMoreListEvent -> {
                if (loadState == LoadResult.Loading) return
                loadState = LoadResult.Loading  // 立即设置状态，避免重复触发
                viewModelScope.launch(block = CollectionDetailRefreshJob(this))
            }


            is UnlockCollectionEvent -> {
                val collectionCache = JigsawRepository.collectionCache

                val uuid = uiData.uuid
                val originBean = uiData.bean
                uiData.selected = true

                // jsonText 由 bean 序列化得到，失败时为空串
                val jsonText = try {
                    CollectionAttr.gson.toJson(originBean)
                } catch (e: Throwable) {
                    ""
                }
                // The entity always carries unlock = true and the current time; jsonText is
                // assigned after construction because it is not a constructor argument here.
                val favoriteEntity = CollectionAttr(
                    uuid = originBean.uuid,
                    modifyTime = System.currentTimeMillis(),
                    unlock = true,
                )
                favoriteEntity.jsonText = jsonText

                synchronized(collectionCache) {
                    collectionCache[uuid] = uuid
                }
                // Launched in the repository's scope rather than viewModelScope, so the save is
                // not cancelled when this view model is cleared.
                JigsawRepository.scope.launch(
                    block = CollectionChangeJob(
                        favoriteEntity
                        , uiData
                    )
                )


                // By this point the cache entry and the persisting job are both in place.
                viewModelScope.launch(block = InitTask(this, 2))
                sendEvent(UnlockChange())
            }
        }
    }

}
