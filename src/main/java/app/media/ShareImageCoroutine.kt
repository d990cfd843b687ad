/*
 * Saves the image at path through ImageSaver and, if a URI comes back and the current activity is
 * still alive, opens a system chooser with an ACTION_SEND intent for that image.
 */
package app.media

import android.content.Intent
import appcontext.AppContextHolder
import share.ShareCallback

/**
 * 保存图片并调用系统分享，listener 回调是否发起了分享
 */
fun shareImage(path: String, copy: Boolean, executer: ShareCallback, listener: ((Boolean) -> Unit)?) {
    var result = false
    val uri = ImageSaver.saveImage(path, copy, false)
    if (uri != null) {
        try {
            val context = AppContextHolder.currentActivity
            if (context != null && !context.isFinishing && !context.isDestroyed) {
                result = true
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                context.startActivity(Intent.createChooser(intent, "Share"))
            }
        } catch (e: Throwable) {
        }
    }
    // Always called, with false when saving gave no URI or no live activity was found.
    listener?.invoke(result)
}
