package app.launch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.LoadResult
import app.intent.DelayedIntent
import app.launch.model.LoadStateModel
import app.load.LoadIntent
import app.load.LoadStatus
import app.load.ReadyEvent
import com.google.gson.Gson
import com.renleria.puzzle.bean.InitBean
import intent.InitIntent
import jigsaw.store.JigsawRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.cache.CacheProvider

/**
 * The start: loads the init data (cache, bundled asset, then the server), applies it and lets the splash go.
 * Activity-scoped; the screens that ask for it with the activity as owner share this instance.
 */
class MainViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(LoadStateModel())
    val uiState: StateFlow<LoadStateModel> = _uiState
    val loadState: StateFlow<LoadStateModel> get() = uiState

    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    val events: SharedFlow<Any> = _events

    var initBean: InitBean? = null
    var loadResult: LoadResult = LoadResult.EMPTY
    var detailFetched = false

    /** Set once the Library pager has been moved to its start page (PagerScrollEffect). */
    var hasNavigated = false

    fun onIntent(intent: Any) {
        when (intent) {
            LoadIntent.Start -> {
                loadResult = LoadResult.Loading
                _uiState.update { LoadStateModel.withStatus(it, LoadStatus.Wait) }
                viewModelScope.launch { InitLoadCoroutine(this@MainViewModel, false).load() }
            }
            // Going on without init data leaves the splash with its Retry.
            LoadIntent.Continue -> _uiState.update { LoadStateModel.withStatus(it, LoadStatus.Error) }
            // Home appeared: the most recent picture in progress is read (once) for the Library's card.
            InitIntent.instance -> if (JigsawRepository.loading) viewModelScope.launch(Dispatchers.IO) { JigsawRepository.loadFirstDetail() }
            // The Library has shown its pages: that picture goes to it once (flow).
            DelayedIntent -> if (!detailFetched) viewModelScope.launch { FetchDetailCoroutine(this@MainViewModel).load() }
        }
    }

    private val _flow = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    /** What the start hands on to the Library (DetailLoaded: the picture its card offers). */
    val flow: SharedFlow<Any> = _flow

    fun dispatch(event: Any) {
        _flow.tryEmit(event)
    }

    fun sendIntent(intent: () -> Any) = onIntent(intent())

    fun onReady(event: ReadyEvent) {
        _uiState.update { LoadStateModel.withStatus(it, LoadStatus.Finished) }
    }

    suspend fun setLoadStatus(initBean: InitBean, loadStatus: LoadStatus) {
        this.initBean = initBean
        _uiState.update { LoadStateModel.withStatus(it, loadStatus) }
    }

    /** The server's init data: kept for the next start, then applied. */
    suspend fun loadInit(initBean: InitBean) {
        this.initBean = initBean
        loadResult = LoadResult.Success
        CacheProvider.store().putString("init_data_cache", Gson().toJson(initBean))
        InitStateChecker(this, false).invoke()
    }

    /** The server failed: the cached or bundled data, if any, is applied; else Retry shows. */
    fun reportInitFailure(error: String) {
        InitStateChecker(this, false).invoke()
    }

    fun applyInitBean(bean: InitBean) {
        _uiState.update {
            LoadStateModel.withStatus(it, LoadStatus.Success)
                .copy(pages = bean.categoryList.orEmpty(), banners = bean.bannerList.orEmpty())
        }
        viewModelScope.launch(block = ConfigApplier(bean, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { DelayedStateJob(this@MainViewModel) }
    }
}
