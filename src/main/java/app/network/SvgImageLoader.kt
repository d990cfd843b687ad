/*
 * Fetches SVG images with OkHttp, decodes them into PictureDrawable and caches results weakly by
 * URL. Work starts in a main-thread coroutine scope while the request and decoding run on the IO
 * dispatcher, so callbacks return on the main thread.
 */
package app.network

import android.graphics.drawable.PictureDrawable
import images.Cancellable
import images.ImageCallback
import images.ImageLoader
import java.io.InputStream
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import svg.SvgDecoder

class SvgImageLoader: ImageLoader {
    override fun hasSvgSupport(): Boolean {
        return true
    }

    override fun loadImage(imageUrl: String, callback: ImageCallback): Cancellable {
        val request = Request.Builder().url(imageUrl).build()
        val call = client.newCall(request)

        // A WeakHashMap is not thread-safe, so this read and the write on the IO thread both lock
        // on the same map.
        val cached = synchronized(memoryCache.delegate) {
            (memoryCache.delegate as WeakHashMap<String, PictureDrawable>)[imageUrl]
        }
        if(cached != null){
            callback.onSuccess(cached)
            return NoOpCancellable()
        }

        // A failed request, an empty body or an undecodable SVG yields null; onError is then
        // skipped if the call was cancelled through the returned CallCanceller.
        scope.launch {
            withContext(Dispatchers.IO){
                runCatching {
                    call.execute().body?.bytes()?.let {
                    val inputStream: InputStream = it.inputStream()
                    val result  = svgDecoder.decode(inputStream)
                    result ?: return@withContext null
                    synchronized(memoryCache.delegate) {
                        (memoryCache.delegate as WeakHashMap<String, PictureDrawable>)[imageUrl] = result
                    }
                    return@withContext result
                    }
                }.getOrNull() ?: return@withContext null

            }?.let {
                callback.onSuccess(it)
            } ?: run { if (!call.isCanceled()) callback.onError() }
        }

        return CallCanceller(call)

    }

    override fun loadImageBytes(
        imageUrl: String,
        callback: ImageCallback
    ): Cancellable {
        return ImageLoadCanceller( loader = this,imageUrl,callback)
    }

    val client = OkHttpClient.Builder().build()

    val scope = MainScope()

    val svgDecoder = SvgDecoder()
    /**
     * The Int constructor with 0 gives a WeakHashMap delegate, the map that loadImage casts and
     * locks on.
     */
    val memoryCache = ResponseConverter(0)
}
