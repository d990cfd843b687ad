package app.network

import images.Cancellable
import images.ImageCallback

// cancel() starts a regular image load for the url
class ImageLoadCanceller(
    val loader : SvgImageLoader,
    val imageUrl: String,
    val callback: ImageCallback
) : Cancellable {
    override fun cancel() {
        // The Cancellable returned by this load is not kept.
        loader.loadImage(imageUrl, callback)
    }
}
