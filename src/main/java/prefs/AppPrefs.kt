package prefs

import app.cache.CacheProvider
import app.cache.KeyValueStore

/** The app's key-value store (app.cache.CacheProvider) under the names the play theme code reads: store, settings. */
object AppPrefs {
    @JvmField val store: KeyValueStore = CacheProvider.store()
    val settings: KeyValueStore get() = store
}
