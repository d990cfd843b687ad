package app.daily

import api.result.ApiRepository
import api.result.Failure
import api.result.Success
import app.base.BaseViewModel
import app.base.EffectRequest
import app.base.LoadResult
import app.cache.CacheProvider
import app.intent.DurationUtils
import app.util.AssetReader
import app.util.ToastHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.DailyDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

/**
 * items holds network pages and cachedItems holds stored or bundled data. The shared loadResult
 * flag keeps LoadInit and LoadMore from running at the same time.
 */
class DailyViewModel : BaseViewModel() {
    val items = ArrayList<DailyDetail>()
    val cachedItems = ArrayList<DailyDetail>()
    /**
     * Used as the page limit. The LoadMore offset is items.size, so after two full pages the
     * offset is 120.
     */
    val pageSize = 60

    override fun initialState(): EffectRequest = EffectNone

    fun handleIntent(intent: DurationUtils) {
        when (intent) {
            is LoadInit -> {
                // A request made while another is loading is dropped, not queued.
                if (loadResult == LoadResult.Loading) return
                loadResult = LoadResult.Loading
                launch {
                    suspend fun loadCachedItems() {
                        // Storage is read only while cachedItems is empty, so later refreshes skip
                        // it.
                        if (cachedItems.isEmpty()) {
                            val cache = CacheProvider.storage()
                            // On first run the bundled asset is parsed and stored. A missing asset
                            // or a parse failure yields null, and nothing is written.
                            val cachedData = if (!cache.contains("daily_cache")) {
                                // No cache yet: fall back to the bundled data and store it
                                val jsonString = AssetReader.readText("init_data/daily_data")
                                jsonString?.let {
                                    runCatching {
                                        Gson().fromJson<List<DailyDetail>>(it, object : TypeToken<List<DailyDetail>>() {}.type)
                                    }.getOrNull()
                                }?.also { data ->
                                    runBlocking(Dispatchers.IO) {
                                        cache.putString("daily_cache", Gson().toJson(data))
                                    }
                                }
                            } else {
                                cache.getString("daily_cache", null)?.let { jsonString ->
                                    runCatching {
                                        Gson().fromJson<List<DailyDetail>>(jsonString, object : TypeToken<List<DailyDetail>>() {}.type)
                                    }.getOrNull()
                                }
                            }
                            // Null and empty are treated alike, and no cached state is sent.
                            val cachedList = cachedData ?: emptyList()
                            if (cachedList.isNotEmpty()) {
                                val details = DailyDetail.toDailyDetails(cachedList, true)
                                synchronized(cachedItems) {
                                    cachedItems.clear()
                                    cachedItems.addAll(details)
                                }
                                // Sent before the network request so the grid has content while it
                                // loads.
                                sendState(LoadInitCached(details))
                                sendEffect(LoadCacheDone)
                            }
                        }
                    }

                    // Awaited first, so cached results always reach the UI before network results.
                    loadCachedItems()

                    when (val result = ApiRepository.instance.loadPagedItems(pageSize, 0)) {
                        is Success -> {
                            loadResult = LoadResult.Success
                            val details = DailyDetail.toDailyDetails(
                                result.data,
                                true
                            )

                            // True is reported only when the cache is empty too. In that case
                            // items and the stored cache stay untouched.
                            if (details.isEmpty()) {
                                sendEffect(EmptyState(cachedItems.isEmpty()))
                                return@launch
                            }

                            details.firstOrNull()

                            // Replaced rather than appended, which resets the paging offset to
                            // this page's size.
                            synchronized(items) {
                                items.clear()
                                items.addAll(details)
                            }

                            sendState(LoadInitSuccess(details))
                            sendEffect(LoadDone)

                            if (details.size < pageSize) {
                                sendEffect(HasMore(true))
                            }

                            // The raw response is stored, so the next read runs it through
                            // toDailyDetails again.
                            val dataList = result.data
                            val cache = CacheProvider.storage()
                            runBlocking(Dispatchers.IO) {
                                cache.putString("daily_cache", Gson().toJson(dataList))
                            }
                        }

                        is Failure -> {
                            loadResult = LoadResult.Failed
                            // Falls back to whatever the cache held, which may be an empty list.
                            sendState(LoadInitCached(cachedItems.toList()))
                            sendEffect(EmptyState(cachedItems.isEmpty()))
                            ToastHelper.show(R.string.load_error_tips)
                        }
                    }
                }
            }

            is LoadMore -> {
                if (loadResult == LoadResult.Loading) return
                loadResult = LoadResult.Loading
                launch {
                    sendEffect(LoadMoreStarted)
                    // The offset is read under the same lock that guards the writes.
                    val currentSize = synchronized(items) { items.size }

                    when (val result = ApiRepository.instance.loadPagedItems(pageSize, currentSize)) {
                        is Success -> {
                            loadResult = LoadResult.Success
                            // A short page ends paging. For example, 37 rows against 60 is the
                            // last page.
                            val isLastPage = result.data.size < pageSize

                            // Zero means no first page was ever stored. An empty result then shows
                            // cached items and leaves items unchanged.
                            val newItems = if (currentSize == 0) {
                                val details = DailyDetail.toDailyDetails(result.data, true)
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
                                val details = DailyDetail.toDailyDetails(result.data, false)
                                synchronized(items) {
                                    items.addAll(details)
                                    // A copy is sent, so later appends don't alter the emitted
                                    // state.
                                    items.toList()
                                }
                            }

                            sendState(LoadMoreSuccess(newItems))
                            sendEffect(HasMore(isLastPage))
                        }
                        is Failure -> {
                            loadResult = LoadResult.Failed
                            // items is left as it was, so a retry asks for the same offset.
                            sendEffect(LoadMoreFailed)
                            ToastHelper.show(R.string.load_error_tips)
                        }
                    }
                }
            }
        }
    }
}
