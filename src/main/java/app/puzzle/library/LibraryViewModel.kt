package app.puzzle.library

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.LoadState
import com.renleria.puzzle.bean.CategoryBean
import com.renleria.puzzle.data.model.LibraryDetail
import event.ShowAppendedItems
import event.ShowCachedItems
import event.ShowItems
import event.ShowLoadState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * One Library category's pictures, page by page: the first page from the stored copy, else the bundled asset, then
 * the server (loadInitialPage), the next page on demand (loadMore). [details] is the list shown; [loadStates]
 * tells the page's load-more controller where the loads stand.
 */
class LibraryViewModel(val category: CategoryBean, val pageSize: Int = 60) : ViewModel() {
    /** The network's pages. */
    val items = ArrayList<LibraryDetail>()

    /** The stored or bundled list. */
    val cachedItems = ArrayList<LibraryDetail>()

    var state: LoadState = LoadState.EMPTY

    val details: MutableState<List<LibraryDetail>> = mutableStateOf(emptyList())

    private val _loadStates = MutableSharedFlow<ShowLoadState>(replay = 1, extraBufferCapacity = 8)
    val loadStates: SharedFlow<ShowLoadState> = _loadStates

    init {
        viewModelScope.launch { loadInitialPage() }
    }

    fun emitItems(event: Any) {
        details.value = when (event) {
            is ShowCachedItems -> event.items
            is ShowItems -> event.items
            is ShowAppendedItems -> event.items
            else -> return
        }
    }

    fun emitState(event: ShowLoadState) {
        _loadStates.tryEmit(event)
    }

    /** The next page, asked for by the grid when it nears its end. */
    fun loadNextPage() {
        viewModelScope.launch { loadMore() }
    }

    class Factory(private val category: CategoryBean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LibraryViewModel(category) as T
    }
}
