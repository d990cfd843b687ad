/*
 * Loads the first page of a library category in two stages: stored items are shown at once, then a
 * network page replaces them. The stored list is read from key-value storage, or when the key is
 * absent from a bundled asset that is then written to that key; both copies are parsed from JSON,
 * and a parse failure yields no list. A non-empty network page overwrites the stored copy, so the
 * next call starts from it. The shared lists cachedItems and items are each filled under their own
 * lock before the matching event is emitted.
 */
package app.puzzle.library

import app.assets.AssetReader as Codec
import base.LoadState
import cache.CacheProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.LibraryDetail
import event.ShowCachedItems
import event.ShowItems
import event.ShowLoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.result.ApiRepository
import api.result.Failure
import api.result.Success
import com.renleria.puzzle.R
import ui.ToastHelper

suspend fun LibraryViewModel.loadInitialPage() {
    val categoryId = category.id
    val cacheKey = "library_cache_" + category.categoryUid
    val assetPath = "init_data/" + category.categoryUid
    val cache = CacheProvider.storage
    val cacheList = if (!cache.contains(cacheKey)) {
        // No stored copy yet: fall back to the bundled data and store it
        val assetList = if (assetPath.isNotEmpty()) Codec.readText(assetPath)?.let { encoded ->
            runCatching {
                Gson().fromJson<List<JigsawBean>>(encoded, object : TypeToken<List<JigsawBean>>() {}.type)
            }.getOrNull()
        } else null
        if (assetList != null) {
            // Suspends until the write completes, off the main thread.
            withContext(Dispatchers.IO) {
                cache.putString(cacheKey, Gson().toJson(assetList))
            }
        }
        assetList
    } else {
        cache.getString(cacheKey, null)?.let { encoded ->
            runCatching {
                Gson().fromJson<List<JigsawBean>>(encoded, object : TypeToken<List<JigsawBean>>() {}.type)
            }.getOrNull()
        }
    }

    // A null or empty stored list skips the cached stage entirely, so no LoadingFinished is
    // emitted before the network result.
    val safeCacheList = cacheList ?: emptyList()
    if (safeCacheList.isNotEmpty()) {
        val cachedJigsaws = LibraryDetail.toLibraryDetails(category, safeCacheList)
        synchronized(cachedItems) {
            cachedItems.clear()
            cachedItems.addAll(cachedJigsaws)
        }
        emitItems(ShowCachedItems(cachedJigsaws))
        emitState(ShowLoadState.LoadingFinished)
    }

    // Offset 0 always requests the first page, whatever items already holds.
    when (val netResult = ApiRepository.loadTimedPage(categoryId, pageSize, 0)) {
        is Success -> {
            state = LoadState.Success
            val jigsaws = LibraryDetail.toLibraryDetails(category, netResult.data as List<JigsawBean>)
            if (jigsaws.isEmpty()) {
                // The flag is true only when no cached items were shown. Returning here also skips
                // the save below, so an empty network page leaves the stored copy untouched.
                emitState(ShowLoadState.EmptyState(cachedItems.isEmpty()))
                return
            }
            synchronized(items) {
                items.clear()
                items.addAll(jigsaws)
            }
            emitItems(ShowItems(jigsaws))
            emitState(ShowLoadState.Ready)
            // For example, with pageSize 20 a reply of 7 items emits HasMore(true) after Ready.
            if (jigsaws.size < pageSize) {
                emitState(ShowLoadState.HasMore(true))
            }
            val dataList = netResult.data
            val saveKey = "library_cache_" + category.categoryUid
            val saveCache = CacheProvider.storage
            withContext(Dispatchers.IO) {
                // Stores the raw reply under the same key the cached stage reads, replacing the
                // asset or older copy.
                saveCache.putString(saveKey, Gson().toJson(dataList))
            }
        }
        is Failure -> {
            state = LoadState.Failed
            // Re-emits whatever the cached stage stored; with no cache this is an empty list and
            // EmptyState(true).
            emitItems(ShowCachedItems(cachedItems.toList()))
            emitState(ShowLoadState.EmptyState(cachedItems.isEmpty()))
            ToastHelper.show(R.string.load_error_tips)
        }
    }
}
