package piece

import appcontext.AppContextHolder
import download.DownloadFacade
import download.DownloadSuccess
import java.io.File

/**
 * The pictures a puzzle is cut from, one file per picture under the app's files dir (images/<uuid>); downloads
 * go to a temp file beside it and are renamed into place when whole.
 */
object ImageCache {
    fun imageDir(): File = File(AppContextHolder.appContext.filesDir, "images").apply { mkdirs() }

    fun imagePath(uuid: String): String = File(imageDir(), uuid).absolutePath

    fun hasCachedImages(uuid: String, srcUrl: String?): Boolean {
        val file = File(imagePath(uuid))
        return file.isFile && file.length() > 0L
    }

    /** Downloads url to destPath, then moves it to the picture's path; false when the download failed. */
    suspend fun download(url: String, destPath: String): Boolean {
        var ok = false
        DownloadFacade.download(url, destPath).collect { result ->
            ok = result is DownloadSuccess
        }
        val tmp = File(destPath)
        if (!ok) {
            tmp.delete()
            return false
        }
        // The temp name is <uuid><currentTimeMillis, 13 digits>.tmp; the picture's own file is <uuid>.
        val target = File(tmp.parentFile, tmp.name.removeSuffix(".tmp").dropLast(13))
        target.delete()
        return tmp.renameTo(target)
    }

    /** Removes temp files left by unfinished downloads of this picture. */
    fun clearDownload(uuid: String) {
        imageDir().listFiles()?.filter { it.name.startsWith(uuid) && it.name.endsWith(".tmp") }?.forEach { it.delete() }
    }
}
