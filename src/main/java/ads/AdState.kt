package ads

import app.cache.CacheProvider
import app.cache.KeyValueStore

/**
 * When the last interstitial and rewarded ads were shown (`System.currentTimeMillis`), kept in the
 * key-value store under "interstitial_display_time" and "reward_ad_display_time". -1 means not yet
 * read from the store.
 */
object AdState {
    @JvmField
    var interstitialDisplayTime = -1L

    @JvmField
    var rewardDisplayTime = -1L

    @JvmStatic
    fun prefs(): KeyValueStore = CacheProvider.store()
}
