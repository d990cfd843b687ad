/*
 * Loads a paged list of collection beans for a screen, showing stored or bundled data first and
 * then replacing it with pages fetched from the API. handleIntent dispatches refresh and load-more
 * intents, and each one runs in a coroutine gated by the shared state field, so a new load starts
 * only when none is marked in progress. Stored or bundled entries live in items, while API pages
 * build up in cachedItems, whose size is the offset for the next page. Results reach the UI
 * through updateState and one-off events through sendEffect, and each non-empty first page is
 * written back to the cache on the IO dispatcher.
 */
package je

import app.assets.AssetReader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.bean.CollectionBean
import ui.ToastHelper
import api.result.ApiRepository
import api.result.Failure
import api.result.Success
import res.StringRes
import jd.CacheProvider
import jigsaw.store.Repository
import kotlinx.coroutines.Dispatchers
import app.loadstate.EmptyStateChanged
import app.loadstate.ErrorStateChanged
import app.loadstate.HasMoreChanged
import app.loadstate.IdleState
import app.loadstate.InitialState
import app.loadstate.LoadFailedState
import app.loadstate.LoadInitCached
import app.loadstate.LoadInitSuccess
import app.loadstate.LoadMoreIntent
import app.loadstate.LoadMoreSuccess
import app.loadstate.LoadingState
import app.loadstate.RefreshIntent
import app.util.CoroutineUtils
import oc.BaseViewModel
import oc.LoadResult
import oc.UiState
import detail.mapper.BeanHolder

class CollectionViewModel : BaseViewModel() {

    /**
     * Holds entries decoded from the stored cache or the bundled asset; it is the fallback list
     * whenever the network returns nothing or fails.
     */
    private val items = mutableListOf<BeanHolder>()
    /**
     * Holds pages from ApiRepository; its size is the offset of the next load-more request, e.g.
     * after two full pages it holds 120 and the next request asks from offset 120.
     */
    private val cachedItems = mutableListOf<BeanHolder>()

    /**
     * A page shorter than this marks the end of the data via noMore.
     */
    private val pageSize = 60
    private var noMore = false

    override fun initialState(): UiState = InitialState

    fun handleIntent(intent: app.loadstate.LoadIntent) {
        when (intent) {
            is RefreshIntent -> {
                // State is set to Loading before launching, so repeated intents are ignored until
                // the coroutine sets Success or Failed.
                if (state != LoadResult.Loading) {
                    state = LoadResult.Loading
                    launch {
                        // 此刻的屏幕是全新的，已经没有历史items数据
                        if (items.isEmpty()) {
                            // Only reached when items is empty, so a screen that already shows
                            // data skips straight to the network request.
                            val storage = CacheProvider.eventLogger()
                            // With no stored key, the bundled asset is parsed; malformed JSON
                            // yields null through runCatching, and only a parsed list is written
                            // to storage, asynchronously.
                            val cacheData = if (!storage.hasKey("collection_cache")) {
                                val rawData = AssetReader.readText("init_data/collection_data")
                                val parsed = rawData?.let {
                                    runCatching {
                                        Gson().fromJson<List<CollectionBean>>(
                                            it, object : TypeToken<List<CollectionBean>>() {}.type)
                                    }.getOrNull()
                                }
                                // 缓存到CACHE
                                parsed?.let { data ->
                                    CoroutineUtils.launchOn(Dispatchers.IO) {
                                        storage.putString("collection_cache", Gson().toJson(data))
                                    }
                                }

                                parsed
                            } else {
                                // A stored value that fails to decode also becomes null, which
                                // orEmpty below turns into an empty list.
                                val rawData = storage.getString("collection_cache", null)
                                rawData?.let {
                                    runCatching {
                                        Gson().fromJson<List<CollectionBean>>(
                                            it, object : TypeToken<List<CollectionBean>>() {}.type)
                                    }.getOrNull()
                                }
                            }

                            // show缓存的数据
                            val validItems = cacheData.orEmpty()
                            // Each entry is wrapped with its collection flag from Repository and
                            // the current time; nothing is published when the source was missing
                            // or empty.
                            if (validItems.isNotEmpty()) {
                                synchronized(items) {
                                    items.clear()
                                    items.addAll(validItems.map {
                                        val hasCollection = Repository.hasCollection(it.uuid)
                                        BeanHolder(it.uuid, it, hasCollection, System.currentTimeMillis())
                                    })
                                }
                                // A copy is published so later changes to items do not alter the
                                // emitted state.
                                updateState(LoadInitCached(items.toList()))
                                sendEffect(IdleState)
                            }
                        }

                        // The first page is always requested at offset 0, whether or not cached
                        // data was shown.
                        when (val result = ApiRepository.loadItems(pageSize, 0)) {
                            is Success -> {
                                state = LoadResult.Success
                                val newItems = result.data as List<CollectionBean>
                                // An empty first page keeps showing the stored items and leaves
                                // noMore and cachedItems unchanged.
                                if (newItems.isEmpty()) {
                                    updateState(LoadInitCached(items.toList()))
                                } else {
                                    // cachedItems is replaced, not appended, so a refresh resets
                                    // the load-more offset to the size of this page.
                                    synchronized(cachedItems) {
                                        cachedItems.clear()
                                        cachedItems.addAll(newItems.map {
                                            val hasCollection = Repository.hasCollection(it.uuid)
                                            BeanHolder(it.uuid, it, hasCollection, System.currentTimeMillis())
                                        })
                                    }
                                    updateState(LoadInitSuccess(cachedItems.toList()))
                                    // For example, 45 items against a page size of 60 sets noMore
                                    // to true.
                                    noMore = newItems.size < pageSize

                                    sendEffect(EmptyStateChanged(noMore))
                                    // 缓存到CACHE
                                    val storage = CacheProvider.eventLogger()
                                    CoroutineUtils.launchOn(Dispatchers.IO) {
                                        // Saving the raw server page means the next fresh screen
                                        // shows it before its own request finishes.
                                        storage.putString("collection_cache", Gson().toJson(newItems))
                                    }
                                }
                            }
                            is Failure -> {
                                state = LoadResult.Failed
                                updateState(LoadInitCached(items.toList()))
                                // True when nothing cached could be shown, letting the UI choose a
                                // full error view over a toast alone.
                                val emptyState = items.isEmpty()
                                sendEffect(ErrorStateChanged(emptyState))
                                ToastHelper.show(StringRes.load_error_tips)
                            }
                        }
                    }
                }
            }

            is LoadMoreIntent -> {
                if (state != LoadResult.Loading) {
                    state = LoadResult.Loading
                    launch {
                        sendEffect(LoadingState)
                        // Read under the same lock that guards writes, giving the offset for this
                        // request.
                        val lastCreate = synchronized(cachedItems) { cachedItems.size }
                        when (val result = ApiRepository.loadItems(pageSize, lastCreate)) {
                            is Success -> {
                                state = LoadResult.Success
                                val newItems = result.data as List<CollectionBean>
                                noMore = newItems.size < pageSize
                                // Only when nothing was ever loaded and the server still returns
                                // nothing does the list fall back to items.
                                val emptyState = lastCreate == 0 && newItems.isEmpty()
                                val list = if (emptyState) {
                                    items.toList()
                                } else {
                                    synchronized(cachedItems) {
                                        // An offset of 0 means this is the first network page, so
                                        // any leftover entries are dropped before adding.
                                        if (lastCreate == 0) cachedItems.clear()
                                        cachedItems.addAll(newItems.map {
                                            val hasCollection = Repository.hasCollection(it.uuid)
                                            BeanHolder(it.uuid, it, hasCollection, System.currentTimeMillis())
                                        })
                                        cachedItems.toList()
                                    }
                                }
                                // LoadMoreSuccess always carries the whole accumulated list, not
                                // just the new page.
                                updateState(LoadMoreSuccess(list))
                                sendEffect(HasMoreChanged(noMore))
                            }
                            is Failure -> {
                                // On failure the lists and noMore keep their values, so a later
                                // load-more retries the same offset.
                                state = LoadResult.Failed
                                sendEffect(LoadFailedState)
                                ToastHelper.show(StringRes.load_error_tips)
                            }
                        }
                    }

                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

}
