package cache

import appcontext.AppContextHolder
import coil.Coil

/** The app's key-value store under this name, and the local copies of downloaded pictures (Coil's disk cache). */
object CacheProvider {
    val storage get() = app.cache.CacheProvider.store()

    fun eventLogger() = app.cache.CacheProvider.store()

    /** The file holding the picture at url when it is in the disk cache, else null. */
    fun getCachedUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val diskCache = Coil.imageLoader(AppContextHolder.appContext).diskCache ?: return null
        return diskCache.openSnapshot(url)?.use { it.data.toString() }
    }

    fun getCachedPath(url: String?): String? = getCachedUrl(url)
}
