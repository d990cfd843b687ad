/*
 * Loads init data in two phases: first a local copy, taken from the key-value cache or, when the
 * cache key is absent, from a bundled asset that is then saved on the IO dispatcher. Any local
 * copy that parses is pushed into the view model before the network request starts. The request
 * result then goes to loadInit or reportInitFailure. The time around the call is recorded in
 * shared ScreenTracker fields.
 */
package app.launch

import api.result.ApiRepository
import api.result.Failure
import api.result.Success
import app.assets.AssetReader
import app.banner.ui.InitPreparation
import app.cache.CacheProvider
import app.cache.SaveInitDataTask
import app.load.LoadStatus
import app.tracking.ScreenTracker
import app.util.CoroutineUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.bean.InitBean
import kotlinx.coroutines.Dispatchers

class InitLoadCoroutine(
    private val viewModel: MainViewModel,
    private val forceRefresh: Boolean
) {

    suspend fun load() {
        CoroutineUtils.runStep(InitPreparation(forceRefresh, viewModel))
        val cache = CacheProvider.store()

        val jigsawCache: InitBean?
        if (!cache.contains("init_data_cache")) {
            // nothing cached yet: fall back to the bundled asset
            val json = AssetReader.readText("init_data/init_data")
            // A missing asset and malformed JSON both end as null, because runCatching swallows
            // the Gson exception.
            val value: InitBean? = if (json == null) {
                null
            } else {
                runCatching {
                    Gson().fromJson<InitBean>(json, object : TypeToken<InitBean>() {}.type)
                }.getOrNull()
            }
            if (value != null) {
                CoroutineUtils.launchOn(Dispatchers.IO, SaveInitDataTask(value, cache))
            }
            jigsawCache = value
        } else {
            val json = cache.getString("init_data_cache", null)
            jigsawCache = if (json == null) {
                null
            } else {
                runCatching {
                    Gson().fromJson<InitBean>(json, object : TypeToken<InitBean>() {}.type)
                }.getOrNull()
            }
        }
        if (jigsawCache != null) {
            val current = viewModel.loadState.value.status
            viewModel.setLoadStatus(
                initBean = jigsawCache,
                loadStatus = if (current != LoadStatus.Wait && current != LoadStatus.Finished) { LoadStatus.Ready } else { current }
            )
        }
        // Runs even when jigsawCache is null, so the action also receives the no-local-data case.
        CoroutineUtils.runStep(SetInitBeanAction(viewModel, jigsawCache, true))
        ScreenTracker.requesting = true
        ScreenTracker.requestStartTime = System.currentTimeMillis()
        val result = ApiRepository.instance.loadInitBean()
        if (ScreenTracker.tracking && ScreenTracker.trackStartTime != 0L) {
            // Adds the time since trackStartTime, so a start of 1000 and a now of 1500 add 500; a
            // negative gap is clamped to zero.
            ScreenTracker.trackedDuration += (System.currentTimeMillis() - ScreenTracker.trackStartTime).coerceAtLeast(0L)
        }
        ScreenTracker.requesting = false
        ScreenTracker.requestEndTime = System.currentTimeMillis()
        when (result) {
            is Success -> viewModel.loadInit(initBean = result.data as InitBean)
            is Failure -> viewModel.reportInitFailure(error = result.errorMsg ?: "request unknown error")
        }
    }

}
