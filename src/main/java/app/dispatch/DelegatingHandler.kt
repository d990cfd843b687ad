/*
 * Adapts one delegate object to many callback interfaces from the platform, Compose and several ad
 * and analytics libraries, so a single class can be passed wherever any of those callbacks is
 * expected. Each instance holds a target and an integer kind, both fixed at construction. Every
 * override casts target to the type it needs and forwards to a static helper. Only accept, apply
 * and get also branch on kind to pick a helper. dispose is the one method that touches shared
 * state, which it replaces under a lock. sendRequest stands apart: it writes a request body as
 * gzipped JSON, POSTs it and turns the HTTP outcome into a jr value.
 */
package app.dispatch

import android.app.usage.UsageStatsManager
import android.util.Log

import androidx.arch.core.util.Function
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.extensions.core.util.function.Consumer

import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.communicator.AppLovinCommunicatorSubscriber
import com.applovin.impl.tl_2
import com.google.android.gms.internal.ads.jr
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl
import com.pubmatic.sdk.common.cache.POBCacheManager
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import com.smaato.sdk.core.adapters.AdMarkup
import com.smaato.sdk.core.adapters.UbCache
import com.smaato.sdk.core.adapters.UbId
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.yandex.mobile.ads.impl.uj1
import com.yandex.mobile.ads.impl.xk_2

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.B2
import io.appmetrica.analytics.impl.M5
import io.appmetrica.analytics.impl.d2
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkConfig
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.s3_2
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.v1_2
import io.bidmachine.w3_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.BlockingQueue
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.v_2

import actions.HintAction
import callbacks.Callback
import errors.EncodingException
import histogram.ParsingHistogramReporter
import json.EncoderConfig
import json.JsonEncoderContext
import listeners.Listener
import media.MediaUtil
import payload.ServerResponse
import results.StringResult
import seek.TimestampConverter
import seek.ToolbarContent
import state.HomeStateMachine
import support.CoroutineUtils

class DelegatingHandler : TextFieldState.NotifyImeListener, ObserverHandle, CorePixelDp, Consumer<Any?>,
    Function<Any?, Any?>, uj1.b_2, xk_2.a_2, POBCacheManager.UserAgentListener,
    ConnectionStatusWatcher.Callback, Predicate<Any?>,
    NonNullConsumer<Any?>, Callback, TimestampConverter, com.facebook.applinks.b_2,
    OnCompleteListener<Any?>, Listener, FunctionWithThrowable<Any?, Any?>,
    ActivationBarrierCallback, LazyValue<Any?>, io.bidmachine.analytics.utils.Consumer<Any?> {
    /**
     * Fixes kind at 5, so accept casts each value to Int and forwards it, with the stored
     * WindowAreaControllerImpl, to WindowAreaControllerImpl.b.
     */
    constructor(handler: WindowAreaControllerImpl, hand: HomeStateMachine) {
        kind = 5
        target = handler
    }

    // Selects which delegate call the shared callbacks forward to
    @JvmField
    val kind: Int
    /**
     * The single delegate. Each override casts it to the type that override expects, so calling a
     * method whose cast does not match the stored object throws ClassCastException.
     */
    @JvmField
    val target: Any?
    constructor(o: Any?, i1: Int) {
        kind = i1
        target = o
    }

    /**
     * Kind 2 matches none of the explicit branches, so accept, apply and get all take their
     * fallback paths. dispose expects a target of exactly this cast type.
     */
    constructor(function: Function2<*, *, *>) {
        kind = 2
        target = function as v_2
    }

    override fun a(first: Long, second: Long, third: Long) {
        com.monetization.ads.exo.offline.e.a(target as com.monetization.ads.exo.offline.e, first, second, third)
    }

    /**
     * Kind picks both the cast applied to the incoming value and the helper it is forwarded to.
     * Every kind other than 5, 13 and 28 takes the last branch.
     */
    override fun accept(o: Any?) {
        when (kind) {
            5 -> {
                WindowAreaControllerImpl.b(target as WindowAreaControllerImpl, o as Int)
            }
            // BlockingQueue.add throws IllegalStateException if a capacity-bounded queue is full,
            // instead of waiting for space.
            13 -> (target as BlockingQueue<VastResult>).add(o as VastResult)
            28 -> io.bidmachine.analytics.service.imp.m.a_2.g(
                target as io.bidmachine.analytics.service.imp.m.b_2,
                o as io.bidmachine.analytics.service.imp.m.c_2
            )
            else -> io.bidmachine.analytics.service.imp.m.c_2.b(
                target as AppLovinCommunicatorMessage,
                o as AppLovinCommunicatorSubscriber
            )
        }
    }

    /**
     * Only kind 7 takes the second path. Every other kind, including 2 and 5, goes through B2.c
     * with a UsageStatsManager argument.
     */
    override fun apply(o: Any?): Any? {
        if (kind != 7) return B2.c(target as d2, o as UsageStatsManager)
        return com.applovin.impl.sdk.ad.b_2.V(target as com.applovin.impl.sdk.ad.d_2, o as tl_2)
    }

    /**
     * Scales by the density of the stored state. For example, density 2.0 and f = 8 give 16.0.
     */
    override fun toPixels(f: Float): Float {
        return (target as State).k.density * f
    }

    /**
     * Casts the stored target to the same observer type that constructor three requires.
     */
    override fun dispose() {
        val observer = target as v_2
        // Holding the lock object across the read and the reassignment of the shared field stops
        // two concurrent disposals from each starting from the same old value and losing one
        // update.
        synchronized(SnapshotKt.c) {
            SnapshotKt.h = CollectionsKt.Y(SnapshotKt.h as Iterable<Any?>, observer)
        }
    }

    override fun get(): Any? {
        return when (kind) {
            // Kind 14 returns the stored target itself, with no conversion.
            14 -> {
                (target as ParsingHistogramReporter)
            }
            22 -> v1_2.a(target as TrackEventType)
            23 -> s3_2.e(target as NetworkConfig)
            24 -> w3_2.a(target as NetworkAdapter)
            25 -> io.bidmachine.ads.networks.adaptiverendering.i.j(target as Rendering.Phase.Event.EventName)
            26 -> io.bidmachine.ads.networks.adaptiverendering.i.c(target as Rendering.Phase.ViewComponent.ViewComponentType)
            else -> io.bidmachine.ads.networks.adaptiverendering.i.d(target as Rendering.Phase.Event.Task.TaskName)
        }
    }

    /**
     * The action is invoked exactly once per completion: with the string on success, or with null
     * on failure.
     */
    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val action = target as HintAction
        if (successful) {
            // A successful task with a null result still invokes the action, passing null.
            val result = task.result as StringResult?
            action.invoke(result?.value)
            return
        }
        action.invoke(null)
    }

    override fun onConnectionStateChanged() {
        NetworkStateMonitor.a((target as NetworkStateMonitor))
    }

    override fun onUserAgentReceived(str: String?) {
        OpenWrapSDKInitializerImpl.b((target as OpenWrapSDKInitializer.Listener), str)
    }

    override fun onWaitFinished() {
        M5.a((target as M5))
    }

    override fun test(o: Any?): Boolean {
        return UbCache.b(target as UbId, o as AdMarkup)
    }

    /**
     * Converts microseconds to a sample index. For example, timeUs 500000 at a sample rate of
     * 44100 gives 22050, which is passed to MediaUtil.clamp with bounds 0 and totalSamples - 1.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val content = target as ToolbarContent
        // Multiplying before dividing keeps sub-second precision. Dividing timeUs by one million
        // first would truncate 500000 to 0.
        return MediaUtil.clamp(timeUs * content.sampleRate / 1000000L, 0L, content.totalSamples - 1L)
    }

    override fun a(item: uj1, value: Int) {
        com.monetization.ads.exo.offline.c_2.b((target as com.monetization.ads.exo.offline.c_2), item, value)
    }

    // Posts the gzipped JSON body; connection failures map to 500, encoding and other I/O failures to 400
    @Throws(IOException::class)
    fun sendRequest(o: Any?): jr {
        val request = o as UploadRequest
        val backend = target as TransportBackend
        val url = request.url
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Making request to: %s", url)
        }
        // The connection is opened here, but no network traffic starts until the output stream is
        // requested inside the try.
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is a fixed 30000 ms, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so a redirect status reaches the check below
        // and the target comes back to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // ConnectException and UnknownHostException are subclasses of IOException, so they must be
        // caught before the general IOException clause to get their own status.
        try {
            // Closing the inner GZIPOutputStream writes the gzip trailer before the connection's
            // stream closes. The outer use then closes the raw stream.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.encoder
                    val body = request.body
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as EncoderConfig
                    val context = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.encode(body)
                    context.finish()
                    // The BufferedWriter itself is never closed, so without this flush any
                    // characters still in its buffer would never reach the gzip stream.
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            return jr(500, null, 0L)
        } catch (e: UnknownHostException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            return jr(500, null, 0L)
        } catch (e: EncodingException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            return jr(400, null, 0L)
        } catch (e: IOException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            return jr(400, null, 0L)
        }
        // Reading the status code waits for the server's reply. Failures from here on are outside
        // the try and propagate to the caller.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Status Code: %d", responseCode)
        }
        CoroutineUtils.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        CoroutineUtils.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )
        // 301, 302 and 307 skip the body and go to the Location handling at the end.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                // Any other non-200 status, such as 404, returns that code with a null URL and 0.
                return jr(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The use blocks close the stream before the return completes. Only the parsed
                    // waitMillis is kept from the response.
                    val waitMillis = ServerResponse.parse(BufferedReader(InputStreamReader(it))).waitMillis
                    return jr(responseCode, null, waitMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        // For example, a 307 response yields jr(307, URL(Location header), 0).
        return jr(responseCode, URL(location), 0L)
    }
}
