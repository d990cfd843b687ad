/*
 * Drives the daily list from ListIntent: LoadInit shows a cached list first and then fetches the
 * first page of pageSize items, while LoadMore appends the page found at offset items.size. The
 * cache lives under "daily_cache" in CacheProvider storage; when that key is absent it is seeded
 * from the bundled init_data/daily_data asset, and each non-empty first page overwrites it.
 * loadResult is set to Loading before any coroutine starts, so a second intent of either kind is
 * ignored until the running one ends in Success or Failed. Lists reach the screen through
 * updateState, while LoadDone, HasMore, EmptyState and the other one-shot events go through
 * sendEvent.
 */
package app.daily

import api.result.ApiRepository
import api.result.Failure
import api.result.Success
import app.base.BaseViewModel
import app.base.EffectRequest
import app.base.LoadResult
import app.cache.CacheProvider
import androidx.lifecycle.viewModelScope
import app.assets.AssetReader
import com.renleria.puzzle.bean.JigsawBean
import kotlinx.coroutines.launch
import load.state.ListIntent
import ui.ToastHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.DailyDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import load.state.EffectNone
import load.state.EmptyState
import load.state.HasMore
import load.state.LoadCacheDone
import load.state.LoadDone
import load.state.LoadInit
import load.state.LoadInitCached
import load.state.LoadInitSuccess
import load.state.LoadMore
import load.state.LoadMoreFailed
import load.state.LoadMoreStarted
import load.state.LoadMoreSuccess

@Suppress("UNCHECKED_CAST")
class DailyViewModel : BaseViewModel<EffectRequest>() {
    /**
     * Pages loaded from the server in order; its size is the offset of the next LoadMore request,
     * and it is changed only inside synchronized(items).
     */
    val items = ArrayList<DailyDetail>()
    /**
     * Cached or bundled list, filled at most once per ViewModel; it backs the screen when the
     * first page fails or comes back empty.
     */
    val cachedItems = ArrayList<DailyDetail>()
    val pageSize = 60
    var loadResult: LoadResult? = null

    /**
     * Starting at EffectNone keeps the screen's list empty until a cached or loaded list arrives.
     */
    override fun createInitialState(): EffectRequest = EffectNone

    fun handleIntent(intent: ListIntent) {
        when (intent) {
            is LoadInit -> {
                if (loadResult == LoadResult.Loading) return
                loadResult = LoadResult.Loading
                viewModelScope.launch {
                    suspend fun loadCachedItems() {
                        // Only the first LoadInit reads storage; later refreshes skip this because
                        // cachedItems is already filled, unless the cache held nothing.
                        if (cachedItems.isEmpty()) {
                            val cache = CacheProvider.storage()
                            val cachedData = if (!cache.contains("daily_cache")) {
                                // No cache yet: fall back to the bundled data and store it
                                val jsonString = AssetReader.readText("init_data/daily_data")
                                jsonString?.let {
                                    // runCatching turns malformed JSON into null, and the
                                    // anonymous TypeToken keeps the List<JigsawBean> element type
                                    // that a plain class literal would lose.
                                    runCatching {
                                        Gson().fromJson<List<JigsawBean>>(it, object : TypeToken<List<JigsawBean>>() {}.type)
                                    }.getOrNull()
                                }?.also { data ->
                                    withContext(Dispatchers.IO) {
                                        cache.putString("daily_cache", Gson().toJson(data))
                                    }
                                }
                            } else {
                                cache.getString("daily_cache", null)?.let { jsonString ->
                                    runCatching {
                                        Gson().fromJson<List<JigsawBean>>(jsonString, object : TypeToken<List<JigsawBean>>() {}.type)
                                    }.getOrNull()
                                }
                            }
                            // A missing asset, a missing string or a failed parse all become an
                            // empty list, in which case neither LoadInitCached nor LoadCacheDone
                            // is sent.
                            val cachedList = cachedData ?: emptyList()
                            if (cachedList.isNotEmpty()) {
                                val details = DailyDetail.toDailyDetails(cachedList, true)
                                synchronized(cachedItems) {
                                    cachedItems.clear()
                                    cachedItems.addAll(details)
                                }
                                updateState { LoadInitCached(details) }
                                sendEvent(LoadCacheDone)
                            }
                        }
                    }

                    loadCachedItems()

                    when (val result = ApiRepository.instance.loadPagedItems(pageSize, 0)) {
                        is Success -> {
                            loadResult = LoadResult.Success
                            val details = DailyDetail.toDailyDetails(
                                (result.data as List<JigsawBean>),
                                true
                            )

                            // An empty first page leaves the cached state on screen;
                            // EmptyState(true) is sent only when there is no cached list either,
                            // and LoadDone and the cache write are skipped.
                            if (details.isEmpty()) {
                                sendEvent(EmptyState(cachedItems.isEmpty()))
                                return@launch
                            }

                            details.firstOrNull()

                            synchronized(items) {
                                items.clear()
                                items.addAll(details)
                            }

                            updateState { LoadInitSuccess(details) }
                            sendEvent(LoadDone)

                            // HasMore gets true when the page is short, so true marks the last
                            // page: 45 items, fewer than 60, sends HasMore(true), while a full 60
                            // sends nothing here.
                            if (details.size < pageSize) {
                                sendEvent(HasMore(true))
                            }

                            // The raw server page, not the converted details, is stored, so the
                            // next cold start parses it as List<JigsawBean> just like the bundled
                            // asset.
                            val dataList = (result.data as List<JigsawBean>)
                            val cache = CacheProvider.storage()
                            withContext(Dispatchers.IO) {
                                cache.putString("daily_cache", Gson().toJson(dataList))
                            }
                        }

                        is Failure -> {
                            loadResult = LoadResult.Failed
                            // Falls back to the cached snapshot so a failed refresh still shows a
                            // list; EmptyState(true) follows only if the cache is empty too.
                            updateState { LoadInitCached(cachedItems.toList()) }
                            sendEvent(EmptyState(cachedItems.isEmpty()))
                            ToastHelper.show(R.string.load_error_tips)
                        }
                    }
                }
            }

            is LoadMore -> {
                if (loadResult == LoadResult.Loading) return
                loadResult = LoadResult.Loading
                viewModelScope.launch {
                    sendEvent(LoadMoreStarted)
                    // After one full first page currentSize is 60, so the request asks for 60
                    // items starting at offset 60.
                    val currentSize = synchronized(items) { items.size }

                    when (val result = ApiRepository.instance.loadPagedItems(pageSize, currentSize)) {
                        is Success -> {
                            loadResult = LoadResult.Success
                            // Measured on the raw page before conversion, with the same short-page
                            // rule as the first page.
                            val isLastPage = (result.data as List<JigsawBean>).size < pageSize

                            // An empty items list means no first page is held yet, so this page
                            // replaces items; if it converts to nothing, the cached snapshot is
                            // shown and items stays empty.
                            val newItems = if (currentSize == 0) {
                                val details = DailyDetail.toDailyDetails((result.data as List<JigsawBean>), true)
                                if (details.isEmpty()) {
                                    cachedItems.toList()
                                } else {
                                    synchronized(items) {
                                        items.clear()
                                        items.addAll(details)
                                        items.toList()
                                    }
                                }
                            } else {
                                // Later pages pass false to toDailyDetails, where whole first
                                // lists pass true.
                                val details = DailyDetail.toDailyDetails((result.data as List<JigsawBean>), false)
                                synchronized(items) {
                                    items.addAll(details)
                                    items.toList()
                                }
                            }

                            // LoadMoreSuccess carries a copy of the whole list, not only the new
                            // page, because the screen shows the state's dataList as it is.
                            updateState { LoadMoreSuccess(newItems) }
                            sendEvent(HasMore(isLastPage))
                        }
                        is Failure -> {
                            // items is left unchanged, so the next LoadMore asks for the same
                            // offset again.
                            loadResult = LoadResult.Failed
                            sendEvent(LoadMoreFailed)
                            ToastHelper.show(R.string.load_error_tips)
                        }
                    }
                }
            }
        }
    }
}
