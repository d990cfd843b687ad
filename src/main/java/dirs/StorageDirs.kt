package dirs

import android.os.Environment
import appcontext.AppContextHolder

/** Directories of ImageSaver.save, chosen by SaveLocation ordinal; each ends with a separator. */
object StorageDirs {
    /** Temp copies (ordinal 1, TEMP): app cache imageTemp/. */
    val primaryDir: String
        get() = AppContextHolder.appContext.cacheDir.absolutePath + "/imageTemp/"

    /** Ordinal 2: app cache image/. */
    val secondaryDir: String
        get() = AppContextHolder.appContext.cacheDir.absolutePath + "/image/"

    /** Gallery saves (GALLERY): the public Pictures directory. */
    val defaultDir: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/"

    /** The app's cache root (the temp dirs imageTemp/, image/, videoTemp/ lie under it). */
    val rootDir: String
        get() = AppContextHolder.appContext.cacheDir.absolutePath + "/"

    /** The external storage root, the base of the fallback Android/data/<package> paths. */
    val appDataRoot: String
        get() = (Environment.getExternalStorageDirectory()?.absolutePath ?: "/sdcard") + "/"

    /** path as a directory: with one trailing separator. */
    fun resolve(path: String): String = if (path.endsWith("/")) path else "$path/"
}
