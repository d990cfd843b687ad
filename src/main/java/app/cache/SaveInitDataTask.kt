package app.cache

import com.google.gson.Gson
import com.renleria.puzzle.bean.InitBean
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the init data under "init_data_cache", where the next start reads it first.
 */
class SaveInitDataTask(
    private val bean: InitBean,
    private val cache: KeyValueStore,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cache.putString("init_data_cache", Gson().toJson(bean))
    }
}
