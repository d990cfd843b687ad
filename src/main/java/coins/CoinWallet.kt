package coins

import app.cache.CacheProvider
import app.util.CommonUtils

/**
 * The player's coin balance, kept in the key-value store so it survives restarts; a new player starts with
 * CommonUtils.newUserCoins (Newbie_Gems_Count).
 */
object CoinWallet {
    var totalCoins: Int
        get() = CacheProvider.store().getInt("total_coins", CommonUtils.newUserCoins)
        set(value) = CacheProvider.store().putInt("total_coins", value)
}
