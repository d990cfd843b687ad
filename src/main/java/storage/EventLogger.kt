package storage

import app.cache.CacheProvider
import app.cache.KeyValueStore

/**
 * A named record of usage values (user_record, game_record, ...). Every record keeps its values in the app's
 * one key-value store, app.cache.CacheProvider.store(), under keys that are unique across the records.
 */
open class EventLogger(val storeName: String, val recordName: String) {
    private val store: KeyValueStore get() = CacheProvider.store()

    fun getInt(key: String, default: Int): Int = store.getInt(key, default)
    fun putInt(key: String, value: Int) = store.putInt(key, value)
    fun getLong(key: String, default: Long): Long = store.getLong(key, default)
    fun putLong(key: String, value: Long) = store.putLong(key, value)
    fun getString(key: String, default: String?): String? = store.getString(key, default)
    fun putString(key: String, value: String?) = store.putString(key, value)
    fun getBoolean(key: String, default: Boolean): Boolean = store.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)

    companion object {
        /** The name of the store the records live in. */
        @JvmField
        val preferenceName: Lazy<String> = lazy { "puzzle" }
    }
}
