package storage

import persistence.StoreFactory

/** The key-value store kept in the file name, opened through factory: the app's app.cache.KeyValueStore. */
fun KeyValueStore(factory: StoreFactory, name: String): app.cache.KeyValueStore = app.cache.KeyValueStore(factory.open(name))
