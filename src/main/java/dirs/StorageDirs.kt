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
}
