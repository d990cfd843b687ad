/*
 * Builds profile-picture URIs and reads and writes a lazily created image cache for CDN image
 * URLs, and it also registers a broadcast listener once. `isFbcdnUri` gates both cache paths:
 * `openCachedImage` reads cached bytes, and `wrapCachingStream` tees a fresh HTTP download into
 * the cache. Both paths get the cache through the synchronized `getImageCache`, which creates it
 * on first use. `registerBoltsListener` keeps a single listener in a static field and stops early
 * on later calls once that field is set.
 */
package com.facebook.internal

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cache.CacheConfig
import com.facebook.iILlIl1IilI1i_2
import safety.CrashGuard
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Locale

class ImageCacheHelper {
    companion object {
        /**
         * The tag is also the name the image cache is created with.
         */
        private const val TAG = "IlLliiiI"

        private lateinit var imageCache: iiIliILiIL_2

        /**
         * A null URI or a URI without a host gives false; otherwise the host must equal the base
         * CDN host or pass one of the two pattern checks made through the text helpers.
         */
        fun isFbcdnUri(uri: Uri?): Boolean {
            if (uri != null) {
                val host = uri.getHost()
                if (host != null && (host == "fbcdn.net" || kotlin.text.I1iIIilLII1ii.ilLLiIilIIl(host, ".fbcdn.net", false) || (kotlin.text.I1iIIilLII1ii.IiLlLiL(host, "fbcdn", false) && kotlin.text.I1iIIilLII1ii.ilLLiIilIIl(host, ".akamaihd.net", false)))) {
                    return true
                }
            }
            return false
        }

        fun buildPictureUri(width: Int, height: Int, userId: String?, accessToken: String?): Uri {
            ii11Iii1LII1l_2.I1ilLlllLLLL(userId, "userId")
            // Negative sizes are clamped to zero, so width -5 with height 100 adds only
            // `height=100`, and two non-positive sizes throw.
            var bound = Math.max(width, 0)
            var bound2 = Math.max(height, 0)
            if (bound == 0 && bound2 == 0) {
                throw IllegalArgumentException("Either width or height must be greater than 0")
            }

            val uriBuilder = Uri.parse(iIll1i11_2.iLlll1lIIL()).buildUpon()
            uriBuilder.path(String.format(Locale.US, "%s/%s/picture", com.facebook.IiiiiI1li.iilLiILi(), userId))
            if (bound2 != 0) {
                uriBuilder.appendQueryParameter("height", bound2.toString())
            }
            if (bound != 0) {
                uriBuilder.appendQueryParameter("width", bound.toString())
            }
            uriBuilder.appendQueryParameter("migration_overrides", "{october_2012:true}")
            // When the helper check passes for the given token, a token of two SDK values joined
            // by "|" is used, and only when that check fails for both values; otherwise a non-null
            // token is appended as given.
            if (ii11Iii1LII1l_2.i1i1I11iii1(accessToken)) {
                if (!ii11Iii1LII1l_2.i1i1I11iii1(com.facebook.IiiiiI1li.IIILLlIi1IilI()) && !ii11Iii1LII1l_2.i1i1I11iii1(com.facebook.IiiiiI1li.i1iL1ILlll1lL())) {
                    val sb = StringBuilder()
                    sb.append(com.facebook.IiiiiI1li.i1iL1ILlll1lL())
                    sb.append("|")
                    sb.append(com.facebook.IiiiiI1li.IIILLlIi1IilI())
                    uriBuilder.appendQueryParameter("access_token", sb.toString())
                }
            } else if (accessToken != null) {
                uriBuilder.appendQueryParameter("access_token", accessToken)
            }
            return uriBuilder.build()
        }

        fun openCachedImage(uri: Uri?): BufferedInputStream? {
            if (uri != null && isFbcdnUri(uri)) {
                try {
                    // Only CDN URIs are looked up; an IOException is logged at level 5 and the
                    // method returns null.
                    return getImageCache().i1lLLiILI(uri.toString(), null)
                } catch (e: IOException) {
                    iIiLlilIi_2.IIILLlIi1IilI.logLevel(iILlIl1IilI1i_2.CACHE, 5, TAG, "$e")
                }
            }
            return null
        }

        @Synchronized
        fun getImageCache(): iiIliILiIL_2 {
            if (!::imageCache.isInitialized) {
                imageCache = iiIliILiIL_2(TAG, CacheConfig(25))
            }
            return imageCache
        }

        @Throws(IOException::class)
        fun wrapCachingStream(connection: HttpURLConnection): InputStream? {
            // Any status other than 200 returns null without opening the response body.
            if (connection.responseCode == 200) {
                val url = Uri.parse(connection.getURL().toString())
                val inputStream = connection.getInputStream()
                try {
                    if (isFbcdnUri(url)) {
                        // The 8192-byte wrapper keeps a reference to the connection, and the outer
                        // stream pairs it with the cache entry opened for the same URL. URLs that
                        // are not CDN URLs get the raw stream.
                        return ILILilI1l1ll_2(iIl11IIllIli_2(inputStream, 8192).also { it.IiiiiI1li = connection }, getImageCache().i1iL1ILlll1lL(url.toString(), null))
                    }
                } catch (e: IOException) {
                    // Caching is optional; fall back to the plain stream.
                }
                return inputStream
            }
            return null
        }

        fun registerBoltsListener(context: Context) {
            // When a listener is already stored, its value is read and discarded, and nothing is
            // registered again.
            if (BoltsMeasurementEventListener.i1lLLiILI() != null) {
                BoltsMeasurementEventListener.i1lLLiILI()
            } else {
                val boltsMeasurementEventListener = BoltsMeasurementEventListener(context)
                // Registration with the local broadcast manager for the measurement-event action
                // is skipped when the crash guard disables the class or the instance; any
                // throwable is reported instead of rethrown.
                if (!CrashGuard.isDisabled(BoltsMeasurementEventListener::class.java)) {
                    try {
                        if (!CrashGuard.isDisabled(boltsMeasurementEventListener)) {
                            try {
                                val context2 = boltsMeasurementEventListener.applicationContext
                                val instance = LocalBroadcastManager.getInstance(context2)
                                val intentFilter = IntentFilter("com.parse.bolts.measurement_event")
                                instance.registerReceiver(boltsMeasurementEventListener, intentFilter)
                            } catch (th: Throwable) {
                                CrashGuard.report(boltsMeasurementEventListener, th)
                            }
                        }
                    } catch (th2: Throwable) {
                        CrashGuard.report(BoltsMeasurementEventListener::class.java, th2)
                    }
                }
                // The new listener is stored whenever the class is not disabled, even if its
                // registration was skipped.
                if (!CrashGuard.isDisabled(BoltsMeasurementEventListener::class.java)) {
                    try {
                        BoltsMeasurementEventListener.i1iL1ILlll1lL = boltsMeasurementEventListener
                    } catch (th3: Throwable) {
                        CrashGuard.report(BoltsMeasurementEventListener::class.java, th3)
                    }
                }
                BoltsMeasurementEventListener.i1lLLiILI()
            }
        }
    }
}
