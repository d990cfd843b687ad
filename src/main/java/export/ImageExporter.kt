package export

import app.media.ImageSaver
import app.media.shareImage
import share.ShareCallback
import watermark.WatermarkAlign

/**
 * The result screen's save and share, on app.media: save writes the picture to the gallery
 * (MediaStore), share saves a temp copy and sends it in an ACTION_SEND chooser. The watermark is
 * drawn when [watermark] is set (not removed by a rewarded ad); ImageSaver draws it at [align]'s
 * corner, bottom-end. Both block, so callers run them off the main thread.
 */
object ImageExporter : ShareCallback {

    fun saveImage(path: String, watermark: Boolean, align: WatermarkAlign): Boolean =
        ImageSaver.saveImage(path, watermark, true) != null

    fun shareImage(path: String, watermark: Boolean, align: WatermarkAlign): Boolean {
        var shared = false
        shareImage(path, watermark, this) { shared = it }
        return shared
    }
}
