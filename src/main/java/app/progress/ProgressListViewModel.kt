package app.progress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel
import app.base.LoadResult
import com.renleria.puzzle.data.event.JigsawChangeEvent
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.data.model.ProgressDetail
import com.renleria.puzzle.home.my.progress.uistate.ProgressUiState
import jigsaw.store.JigsawRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import myinfo.ProgressInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import paging.state.LoadInitState
import paging.state.LoadMoreState
import paging.state.PagingState

/**
 * The My tab's list of pictures in progress (or, for a Finished [ProgressInfo], finished), read from the
 * database page by page and kept in step with saved progress through EventBus.
 */
class ProgressListViewModel(myInfo: ProgressInfo) : BaseViewModel<ProgressUiState>() {
    val pageSize = 60
    val filterDone = myInfo.type == ProgressInfo.Type.Finished

    /** Guarded by its own monitor: loads and bus handlers both change it. */
    val items = ArrayList<JigsawDetail>()

    /** Set when the last query returned less than a full page. */
    var noMore = false

    @Volatile
    var loadResult = LoadResult.EMPTY

    override fun createInitialState(): ProgressUiState = ProgressUiState.Empty

    init {
        try {
            EventBus.getDefault().register(this)
        } catch (e: Throwable) {
        }
    }

    fun emitState(state: ProgressUiState) = updateState { state }

    fun emitInit(effect: PagingState) = sendEvent(effect)

    /** First page; dropped while a load runs. */
    fun load() {
        if (loadResult == LoadResult.Loading) return
        loadResult = LoadResult.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ProgressLoadLambda(this@ProgressListViewModel).load()
            } catch (e: Exception) {
                loadResult = LoadResult.Failed
            }
        }
    }

    /** Next page, from the current list size. */
    fun loadMore() {
        if (loadResult == LoadResult.Loading) return
        loadResult = LoadResult.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val page = JigsawRepository.queryProgress(pageSize, items.size, filterDone)
                synchronized(items) {
                    items.addAll(page)
                    noMore = page.size < pageSize
                    emitState(ProgressUiState.LoadMore(items.toList()))
                    emitInit(LoadMoreState(items.isEmpty(), noMore))
                }
                loadResult = LoadResult.Success
            } catch (e: Exception) {
                loadResult = LoadResult.Failed
            }
        }
    }

    /** A saved picture moves to the head of the list it now belongs to and leaves the other. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveChangeEvent(event: JigsawChangeEvent) {
        synchronized(items) {
            val matcher = ProgressDetailMatcher(event, 0)
            items.removeIf { matcher(it as ProgressDetail) }
            if ((event.data.attr.progress >= 100) == filterDone) {
                items.add(0, ProgressDetail.toProgressDetail(event.data))
            }
            emitState(ProgressUiState.LoadInit(items.toList()))
            emitInit(LoadInitState(items.isEmpty(), noMore))
        }
    }

    override fun onCleared() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Throwable) {
        }
    }
}

/** Builds the list view model of one [ProgressInfo]. */
class ProgressViewModelFactory(private val myInfo: ProgressInfo) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProgressListViewModel(myInfo) as T
}
