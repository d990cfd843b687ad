package hint

import app.cache.CacheProvider
import app.util.CommonUtils

/**
 * The player's hints: free ones ("free_hints", CommonUtils.freeHints to start) plus paid ones ("payed_hints", earned
 * by rewarded ads); and the plays played to their end ("total_play_count", GameScreenDisposer).
 */
object UserStats {
    var paidHintsCache = -1

    fun prefs() = this

    fun put(key: String, value: Int) = CacheProvider.store().putInt(key, value)

    fun getFreeHints(): Int = CacheProvider.store().getInt("free_hints", CommonUtils.freeHints)

    fun getPaidHints(): Int {
        if (paidHintsCache < 0) paidHintsCache = CacheProvider.store().getInt("payed_hints", 0)
        return paidHintsCache
    }

    fun getTotalPlayCount(): Int = CacheProvider.store().getInt("total_play_count", 0)

    fun getHintCount(): Int = getFreeHints() + getPaidHints()

    /** Uses one hint: a free one first; the play's hints used (PlaySession.tipUtilized) count it. */
    fun consumeHint() {
        session.PlaySession.tipUtilized++
        val free = getFreeHints()
        if (free > 0) {
            CacheProvider.store().putInt("free_hints", free - 1)
        } else if (getPaidHints() > 0) {
            paidHintsCache = getPaidHints() - 1
            CacheProvider.store().putInt("payed_hints", paidHintsCache)
        }
    }
}
