package coins

import app.cache.CacheProvider

/** The player's coin balance, kept in the key-value store so it survives restarts. */
object CoinWallet {
    var totalCoins: Int
        get() = CacheProvider.store().getInt("total_coins", 0)
        set(value) = CacheProvider.store().putInt("total_coins", value)
}
