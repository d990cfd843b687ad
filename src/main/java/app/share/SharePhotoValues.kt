package app.share

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.facebook.share.model.SharePhoto
import dns.Type2
import java.net.InetAddress

/**
 * Built only through the (Byte, Int) constructor, so values is a Bundle unless type is 5 or 6.
 * populateFromPhoto needs that Bundle.
 */
class SharePhotoValues : HeaderValues {
    var bitmap: Bitmap? = null
    var userGenerated: Boolean = false
    var caption: String? = null

    var imageUri: Uri? = null

    constructor(b: Byte, type: Int) : super(b, type)

    /**
     * Copies the values from a [com.facebook.share.model.SharePhoto] into this builder.
     *
     * @param photo The [com.facebook.share.model.SharePhoto] to copy, or null.
     */
    fun populateFromPhoto(photo: SharePhoto?) {
        // A null photo changes nothing. Otherwise the photo's entries are merged over any existing
        // bundle entries.
        photo?.let {
            (values as Bundle).putAll(it.b)
            bitmap = it.c
            imageUri = it.d
            userGenerated = it.f_3
            caption = it.g
        }

    }

    // Photo values neither resolve hosts nor control playback.
    override fun getType(): Type2 = throw UnsupportedOperationException()

    /**
     * The inherited seek helpers call this, so they throw here as well.
     */
    override fun seekTo(windowIndex: Int, positionMs: Long, isRepeatingCurrentItem: Boolean) {
        throw UnsupportedOperationException()
    }

    override fun lookup(hostname: String): List<InetAddress> = throw UnsupportedOperationException()
}
