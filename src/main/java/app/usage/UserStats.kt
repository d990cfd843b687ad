package app.usage

import app.cache.CacheProvider

/** Usage counters read by the Custom_Event conditions that PuzzleStats does not keep. */
object UserStats {
    /** Tips used (condition kind 5), kept in the store under "tips_used_count". */
    @JvmStatic
    fun completePicCount(): Int = CacheProvider.store().getInt("tips_used_count", 0)
}
