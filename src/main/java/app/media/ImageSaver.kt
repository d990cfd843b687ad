/*
 * Saves an image file as a JPEG or PNG, either to the gallery or to a temporary folder, optionally
 * stamping a watermark drawable in a corner first. saveImage decodes the bitmap, applies the
 * watermark and builds StoreParams from the current time. save then fills any missing params with
 * defaults and writes the file. Gallery saves go through the MediaStore: below API 29 the file is
 * written before it is registered, and on API 29 and above the entry is created before the stream
 * is written. A media scan then runs in the background. Two timestamp helpers, isToday and
 * formatTimestamp, sit alongside.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import storage.BitmapFiles
import dirs.StorageDirs
import kotlinx.coroutines.Dispatchers
import files.FileDeleter
import res.AppSettings as Drawables
import storage.SaveLocation
import storage.StoreInfo
import storage.StoreParams
import app.util.CoroutineUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object ImageSaver {
    fun saveImage(path: String, addWatermark: Boolean, saveToGallery: Boolean): Uri? {
        // Decoding uses the bounds 1024 by 1024 and RGB_565, so the save step below picks jpg for
        // this bitmap.
        var bmp = BitmapFiles.decodeBitmap(path, 1024, 1024, Bitmap.Config.RGB_565)
        if (addWatermark) {
            val mark = getImageWatermark()
            // If a watermark is asked for but the bitmap or the watermark is missing, nothing is
            // saved and the result is null.
            bmp = if (bmp != null && mark != null) bmp.withWatermark(mark) else null
        }
        return bmp?.let {
            val loc = if (saveToGallery) SaveLocation.GALLERY else SaveLocation.TEMP
            val get = StoreParams(loc, "image_${SimpleDateFormat("yyyy_MM_dd_HHmmss").format(System.currentTimeMillis())}", loc != SaveLocation.GALLERY)
            save(it, get, loc)?.uri
        }
    }

    private fun getImageWatermark(): Bitmap? {
        val id = Drawables.image_watermark
        // A resource id of 0 means no watermark is configured.
        if (id == 0) return null
        return try {
            (ContextCompat.getDrawable(AppContextHolder.appContext, id) as? BitmapDrawable)?.bitmap
        } catch (e: Throwable) {
            null
        }
    }

    // Draws the watermark in the bottom-end corner, scaled to a sixth of the shorter side.
    private fun Bitmap.withWatermark(watermark: Bitmap): Bitmap? {
        val target = if (isMutable) {
            this
        } else {
            try {
                // An immutable source gets a blank copy of the same size and config. A failure
                // here, including a null config, makes the whole watermark step return null.
                Bitmap.createBitmap(width, height, config!!)
            } catch (e: Throwable) {
                null
            }
        }
        if (target == null) return null
        val canvas = Canvas(target)
        // For example, a 1200x900 bitmap with a 300x200 watermark gives scale = 900 / 6 / 300 =
        // 0.5, so the rect is 150x100. The margins are 48 and 36, which puts the mark at left
        // 1002, top 764.
        val scale = minOf(width, height) / 6f / maxOf(watermark.width, watermark.height)
        val rect = Rect(0, 0, (watermark.width * scale).toInt(), (scale * watermark.height).toInt())
        val marginY = height * 0.04f
        val marginX = width * 0.04f
        val left = width - rect.width() - marginX
        val top = height - rect.height() - marginY
        // A mutable source is drawn on in place, so the caller's bitmap itself is changed.
        if (target != this) {
            canvas.drawBitmap(this, 0f, 0f, null)
        }
        canvas.translate(left, top)
        canvas.drawBitmap(watermark, null, rect, null)
        return target
    }

    private fun save(bitmap: Bitmap, params: StoreParams, location: SaveLocation): StoreInfo? {
        // uptimeMillis counts from boot, so a default name formatted from it does not show the
        // wall-clock date.
        if (params.time <= 0L) {
            params.time = SystemClock.uptimeMillis()
        }
        if (params.name.isNullOrEmpty()) {
            params.name = SimpleDateFormat("yyyy_MM_dd_HHmmss").format(Date(params.time))
        }
        if (params.extension.isNullOrEmpty()) {
            val config = bitmap.config
            // Only ARGB_8888, ARGB_4444 and ALPHA_8 keep PNG, which preserves alpha; every other
            // config, including RGB_565, becomes JPEG. The MIME type below follows the same rule.
            params.extension = if (config != Bitmap.Config.ARGB_8888 && config != Bitmap.Config.ARGB_4444 &&
                config != Bitmap.Config.ALPHA_8
            ) "jpg" else "png"
        }
        if (params.dir.isNullOrEmpty()) {
            // The directory is chosen by enum ordinal: 1 and 2 pick the primary and secondary
            // dirs, and any other ordinal picks the default dir.
            params.dir = when (location.ordinal) {
                1 -> StorageDirs.primaryDir
                2 -> StorageDirs.secondaryDir
                else -> StorageDirs.defaultDir
            }
        }
        // A failure to create the directory is ignored here; it only surfaces when the later write
        // fails.
        try {
            val dir = File(params.dir!!)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        } catch (e: Exception) {
        }
        val fileName = "${params.name}.${params.extension}"
        // The dir and the file name are joined with no separator, so the dir must already end with
        // one.
        val filePath = params.dir + fileName
        val quality = params.quality
        val info: StoreInfo?
        if (location == SaveLocation.GALLERY) {
            val time = params.time
            val context = AppContextHolder.appContext
            val config = bitmap.config
            val mimeType = if (config != Bitmap.Config.ARGB_8888 && config != Bitmap.Config.ARGB_4444 &&
                config != Bitmap.Config.ALPHA_8
            ) "image/jpeg" else "image/png"
            if (Build.VERSION.SDK_INT < 29) {
                val saved = BitmapFiles.saveToFile(bitmap, filePath, false, quality) ?: return null
                saved.uri = BitmapFiles.insertIntoMediaStore(time, filePath, mimeType)
                info = saved
            } else {
                // On API 29 and above the MediaStore entry is created first and the bitmap is
                // streamed into its uri. If the insert fails, the method returns null.
                val uri = BitmapFiles.insertIntoMediaStore(time, filePath, mimeType) ?: return null
                info = try {
                    val stream = context.contentResolver.openOutputStream(uri)
                    if (stream != null && BitmapFiles.writeBitmap(bitmap, stream, quality)) {
                        StoreInfo().also {
                            it.path = filePath
                            it.uri = uri
                        }
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }
            // The scan is started on the IO dispatcher and is not awaited, so the method returns
            // before scanning finishes.
            CoroutineUtils.launchOn(Dispatchers.IO) {
                MediaScannerConnection.scanFile(AppContextHolder.appContext, arrayOf(filePath), null, null)
            }
        } else {
            // With clearDir set, a temp save first hands the whole directory to FileDeleter before
            // writing.
            if (location == SaveLocation.TEMP && params.clearDir) {
                val dir = params.dir
                if (!dir.isNullOrEmpty()) {
                    FileDeleter.delete(File(dir), false)
                }
            }
            info = BitmapFiles.saveToFile(bitmap, filePath, true, quality)
        }
        return info
    }

    /**
     * Checks against local midnight through the following 86,400,000 ms, so on a day with a clock
     * change the window is an hour off at its end.
     */
    fun isToday(ts: Long): Boolean {
        return with(Calendar.getInstance()) {
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.MILLISECOND] = 0
            val s = this.timeInMillis
            ts >= s && ts < s + 86400000
        }
    }

    fun formatTimestamp(ts: Long): String {
        // The format is cached under its pattern and reused on later calls. If the cache gives no
        // map, a new format is built on every call.
        val map = DateFormats.cache.get()
        var format = map?.get("yyyy-MM-dd HH:mm:ss")
        if (format == null) {
            format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            map?.put("yyyy-MM-dd HH:mm:ss", format)
        }
        return format.format(Date(ts))
    }
}
