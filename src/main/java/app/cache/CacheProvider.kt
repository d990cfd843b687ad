/*
 * One SharedPreferences file named "puzzle" backs every store() and storage() call, and both
 * return the same KeyValueStore instance. KeyValueStore maps typed reads and writes onto it, and
 * each write is committed with apply(), so it returns before the value reaches disk.
 */
package app.cache

import android.content.Context
import appcontext.AppContextHolder

/** The app's key-value store, kept in SharedPreferences. */
object CacheProvider {
    /**
     * The file is opened lazily on first use, so AppContextHolder.appContext must already be set
     * by then.
     */
    private val store by lazy { KeyValueStore(AppContextHolder.appContext.getSharedPreferences("puzzle", Context.MODE_PRIVATE)) }

    @JvmStatic
    fun store(): KeyValueStore = store

    /** The same store under the name DailyViewModel reads. */
    @JvmStatic
    fun storage(): KeyValueStore = store
}

/**
 * contains and hasKey behave identically.
 */
class KeyValueStore(private val prefs: android.content.SharedPreferences) {
    fun contains(key: String): Boolean = prefs.contains(key)
    fun hasKey(key: String): Boolean = prefs.contains(key)
    fun getString(key: String, default: String?): String? = prefs.getString(key, default)
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    // SharedPreferences has no double: the value is kept as its raw long bits.
    fun getDouble(key: String, default: Double = 0.0): Double =
        if (prefs.contains(key)) java.lang.Double.longBitsToDouble(prefs.getLong(key, 0L)) else default
    fun putDouble(key: String, value: Double) = putLong(key, java.lang.Double.doubleToRawLongBits(value))
    /**
     * After a remove, getDouble returns its default again, because it checks contains before
     * reading the bits.
     */
    fun remove(key: String) = prefs.edit().remove(key).apply()
}
