package app.assets

import appcontext.AppContextHolder

object AssetReader {

    /**
     * The asset at path as UTF-8 text, or null when there is no such asset or it can't be read.
     */
    @JvmStatic
    fun readText(path: String): String? {
        return try {
            AppContextHolder.appContext.assets.open(path).use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: Exception) {
            null
        }
    }
}
