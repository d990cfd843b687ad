package storage

import app.cache.CacheProvider
import app.cache.KeyValueStore

/** The store the push token ("fcm_token") is kept in. */
object PreferenceStore {
    val tokenStore: Preferences by lazy { Preferences(CacheProvider.store()) }
}

class Preferences(val prefs: KeyValueStore)
