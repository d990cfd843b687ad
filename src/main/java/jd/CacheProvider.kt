package jd

/** Another name for cache.CacheProvider. */
typealias CacheProvider = cache.CacheProvider
