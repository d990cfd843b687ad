/*
 * Writes and reads picture files. saveToFile writes a bitmap through writeBitmap and can add a
 * FileProvider uri. insertIntoMediaStore registers a file in the shared images collection, and
 * decodeBitmap reads a file back, sampled down to a pixel budget. Their bodies run inside
 * runCatching, so a thrown exception becomes null or false rather than escaping.
 */
package storage

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import appcontext.AppContextHolder
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The app's picture-file statics (decode, save, MediaStore insert, compress) that R8 merged into
 * the SDK class com.moloco.sdk.internal.publisher.nativead.NativeAdDecoder; ImageSaver calls them
 * under these names.
 */
object BitmapFiles {

    fun insertIntoMediaStore(
        timeMs: Long,
        sourcePath: String?,
        mimeType: String?
    ): Uri? {
        sourcePath ?: return null
        val timeSeconds = timeMs / 1000
        // The name is the text after the last separator, so "/a/b/p.jpg" gives "p.jpg". With no
        // separator, lastIndexOf returns -1 and the whole path is used.
        val displayName =
            sourcePath.lastIndexOf(File.separator)
                .takeIf { it >= 0 && it < sourcePath.length }
                ?.let { sourcePath.substring(it + 1) } ?: sourcePath
        val cv = ContentValues()
        cv.put(MediaStore.MediaColumns.TITLE, displayName)
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        cv.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds.
        cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeMs)
        cv.put(MediaStore.MediaColumns.DATE_ADDED, timeSeconds)
        cv.put(MediaStore.MediaColumns.DATE_MODIFIED, timeSeconds)

        // From Android 10 the row asks for a place under Pictures and the store picks the file.
        // Earlier versions point the DATA column at the given path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cv.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        } else {
            cv.put(MediaStore.MediaColumns.DATA, sourcePath)
        }
        // Any exception from the insert becomes null, just as a null returned by insert does.
        return kotlin.runCatching {
            val appContext: Context = AppContextHolder.appContext
            appContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cv
            )
        }.getOrNull()
    }

    fun saveToFile(
        bitmap: Bitmap,
        imagePath: String,
        generateUri: Boolean,
        jpegQ: Int
    ): StoreInfo? {
        // The block's value is writeBitmap's result, and takeIf keeps it only when it is true. A
        // failed compress or any exception therefore returns null with no StoreInfo.
        kotlin.runCatching {
            val file = File(imagePath)
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            if (file.exists()) {
                file.delete()
            }
            val stream = FileOutputStream(file)
            stream.use { writeBitmap(bitmap, it, jpegQ) }
        }.takeIf { it.getOrDefault(false) }
            ?: return null
        val result = StoreInfo()
        result.path = imagePath

        if (generateUri) {
            val appContext: Context = AppContextHolder.appContext
            // A failing URI lookup only leaves `uri` unset; the path result is still returned.
            // The authority has to match the FileProvider declared in the manifest.
            kotlin.runCatching {
                result.uri = FileProvider.getUriForFile(
                    appContext,
                    appContext.packageName + ".FileProvider",
                    File(imagePath)
                )
            }
        }
        return result
    }

    fun writeBitmap(bitmap: Bitmap, os: OutputStream, quality: Int): Boolean {
        return runCatching {
            val config = bitmap.config
            // The format follows the config. ARGB_8888, ARGB_4444 and ALPHA_8 are written as PNG,
            // which keeps alpha and ignores quality. Any other config, a null one included, is
            // written as JPEG at the given quality.
            if (bitmap.compress(
                    if (config == Bitmap.Config.ARGB_8888 ||
                        config == Bitmap.Config.ARGB_4444 ||
                        config == Bitmap.Config.ALPHA_8
                    )
                        Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                    quality, os
                )
            ) {
                // The stream is flushed and closed only after a successful compress; on failure it
                // stays open.
                os.flush()
                closeQuietly(os)
                true
            } else {
                false
            }
        }.getOrDefault(false)
    }

    /** Decodes the file at [path], sampled down to about maxW x maxH pixels. */
    fun decodeBitmap(
        path: String?,
        maxWidth: Int,
        maxHeight: Int,
        config: Bitmap.Config?,
    ): Bitmap? {
        var bitmap: Bitmap? = null
        if (path != null) {
            var stream: InputStream? = null
            runCatching {
                val options = BitmapFactory.Options().apply { inMutable = true }
                // Sampling is computed only when both limits are positive; otherwise the image
                // decodes at full size.
                if (maxWidth > 0 && maxHeight > 0) {
                    // Decode image size only.
                    options.inJustDecodeBounds = true
                    stream = FileInputStream(path)
                    BitmapFactory.decodeStream(stream, null, options)
                    closeQuietly(stream)
                    // Sample size: power of two up to 8, above that a multiple of 8.
                    val maxPixels = maxWidth * maxHeight
                    // For example, a 4000x3000 file with a 1000x1000 budget gives sqrt(12) ≈ 3.46,
                    // rounded up to 4. The loop then doubles 1→2→4. An initialSize of 10 becomes
                    // (10+7)/8*8 = 16.
                    val initialSize =
                        ceil(sqrt(options.outWidth.toDouble() * options.outHeight / maxPixels)).toInt()
                    var sampleSize = 1
                    if (initialSize <= 8) {
                        while (sampleSize < initialSize) {
                            sampleSize = sampleSize shl 1
                        }
                    } else {
                        sampleSize = (initialSize + 7) / 8 * 8
                    }
                    options.inSampleSize = sampleSize
                } else {
                    options.inSampleSize = 1
                }
                // Decode bitmap with inSampleSize set
                stream = FileInputStream(path)
                // The bounds pass filled only outWidth and outHeight and returned no bitmap. A
                // fresh stream is opened above because the first was consumed and closed.
                options.inJustDecodeBounds = false
                if (config != null) {
                    options.inPreferredConfig = config
                }
                // inMutable was set at the start, so the decoded bitmap can be drawn on.
                bitmap = BitmapFactory.decodeStream(stream, null, options)
            }
            // This close runs outside runCatching, so the second stream is closed even when
            // decoding throws. Any failure leaves bitmap null.
            closeQuietly(stream)
        }
        return bitmap
    }

    /**
     * Close errors are swallowed, so cleanup cannot replace the result with an exception.
     */
    private fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (e: Exception) {
        }
    }
}
