package metrics

import app.cache.CacheProvider

/** The tips-used counter ("tips_used_count", read by app.usage.UserStats) as the debug panel adds to it. */
object UserStats {
    @JvmStatic
    fun increment() {
        CacheProvider.store().putInt("tips_used_count", app.usage.UserStats.completePicCount() + 1)
    }
}
