/*
 * Each instance acts as a small adapter: it holds one target object plus an integer kind, and
 * every interface method casts target to the type it expects and forwards the call to it. The
 * constructors choose kind and target, so callers may only use the methods that match the target
 * they built with; any other call fails with a ClassCastException. Among the methods, only the
 * view-less onAdLoaded() branches on kind, to choose which ad type to cache. The companion object
 * holds shared helpers that dispatch Ignite events, convert DivScript argument values and compare
 * values.
 */
package app.dispatch3

import adcache.AdCache
import adload.AdLoadListener
import adload.AdRequest
import analytics.AnalyticsConnector
import analytics.AnalyticsConnectorImpl
import analyticsevents.AnalyticsEventReceiver
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DispatchLambda
import app.dispatch.ViewHelper
import app.dispatch4.MultiDelegate
import app.div.widgets.PieceDropHandler
import apsads.ApsAd
import apsads.ApsAdError
import apsads.ApsAdLoader
import apslog.ApsLog
import apsutil.ApsFormats
import bannerads.BannerAd
import barcode.BitMatrix
import cache.CacheKey
import cache.CacheSnapshot
import cache.DiskCache
import com.amazon.aps.ads.ApsAdView
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.fyber.inneractive.sdk.util.IAlog
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.zzl
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.measurement.internal.u0_2
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f
import com.yandex.div.core.widget.LoadableImageView
import core.BarcodeWriter
import core.HistogramRecorder
import crashlytics.CrashController
import crashlytics.FatalExceptionTask
import crashlytics.TaskAwait
import displayinfo.DisplayInfoReceiver
import diverrors.ErrorCollector
import divstorage.DivStorage
import errors.ErrorDetails
import evaluable.Evaluable
import evaluable.EvaluableException
import evaluable.EvaluableType
import evaluable.FunctionArgument
import evaluation.EvaluationContext
import fileio.ChannelSource
import histogram.ParsingHistogramProxy
import holders.ControllerHolder
import ignite.IgniteEvent
import image.LoadableImage
import interstitialads.InterstitialAd
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.EnumMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import kotlin.math.min
import kotlin.text.Charsets
import lazyinit.DispatcherInitializer
import oned.Ean13Writer
import org.chromium.net.d_2
import org.json.JSONArray
import org.json.JSONObject
import providers.FallbackTemplateProvider
import registration.Registration
import res.Ids
import rewardedads.RewardedAd
import streams.BufferPools
import streams.StreamReader
import templateproviders.CacheProvider
import templateproviders.TemplateProvider
import templates.ParsingErrorLogger
import templates.Template
import tokens.ComparisonOperator
import tokens.Greater
import tokens.GreaterOrEqual
import tokens.Less
import tokens.LessOrEqual
import util.Lazies
import util.UnreachableBranchException
import values.Color
import values.DateTime
import values.Url

class TaggedDispatcher: SizeSpec,
    AdLoadListener,
    BarcodeWriter,
    TemplateProvider,
    d_2,
    ChannelSource,
    AnalyticsEventReceiver,
    SuccessContinuation<Any?, Any?>,
    Registration,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    DTBAdCallback,
    DTBAdBannerListener,
    DisplayInfoReceiver {

    /**
     * Identifies the role of this instance. Only a constructor sets it, and among the methods only
     * onAdLoaded() reads it.
     */
    val kind: Int
    /**
     * The delegate that every method casts and forwards to. It is mutable, so reassigning it
     * changes what later calls reach.
     */
    var target: Any? = null

    constructor(target: Any?, kind: Int){
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a default target from kind alone. 21 gives null, 22 gives a latch with a count of one
     * for the task listeners, and 29 gives an empty concurrent queue. Any other value gives an
     * Ean13Writer, which encode() expects.
     */
    constructor(kind: Int){
        this.kind = kind
        this.target = when(kind){
            21 -> null
            22 -> CountDownLatch(1)
            29 -> ConcurrentLinkedQueue<Any?>()
            else -> Ean13Writer(0)
        }
    }

    /**
     * Only the error logger is kept as target, and kind is set to 23.
     */
    constructor(
        divStorage: DivStorage,
        errorLogger: ParsingErrorLogger,
        histogramRecorder: HistogramRecorder,
        parsingHistogramProxy: ParsingHistogramProxy
    ) {
        kind = 23
        target = errorLogger
        ConcurrentHashMap<Any, Any>()
        TaggedDispatcher(CacheProvider(0), FallbackTemplateProvider(13))
        LinkedHashMap<Any?, Any>()
        LinkedHashMap<Any?, Any>()
        Lazies.create(DispatcherInitializer(this, 0))
    }

    constructor(evaluationContext: EvaluationContext) {
        kind = 10
        target = evaluationContext
    }

    /**
     * Only the cache provider becomes the target, so get() looks up templates in it alone.
     */
    constructor(cacheProvider: CacheProvider, fallbackProvider: FallbackTemplateProvider) {
        kind = 5
        target = cacheProvider
    }

    constructor(storageStatementsExecutor: MultiDelegate) {
        kind = 16
        target = storageStatementsExecutor
    }

    constructor(executorService: ExecutorService) {
        kind = 28
        target = executorService
    }

    /**
     * Only the UUID is kept as target, under kind 2.
     */
    constructor(uuid: UUID, missingGlyphsInterop: Int, missingGlyphsUuids: ByteArray ){
        kind = 2
        target = uuid
    }

    /**
     * Wraps the stream in a UTF-8 StreamReader, which releaseBuffer() later casts back to get at
     * its buffer.
     */
    constructor(stream: FileInputStream){
        kind = 11
        target = StreamReader(stream, Charsets.UTF_8)
    }

    companion object {
        /**
         * Shared instance built with kind 21, so its target starts as null. dispatchEvent()
         * reports only while this target is non-null.
         */
        @JvmField
        val INSTANCE = TaggedDispatcher( 21)

        /**
         * Turns the exception into error details and dispatches them as the event's single
         * argument.
         */
        @JvmStatic
        fun dispatchError(event: IgniteEvent, exception: Exception) {
            dispatchEvent(
                event,
                ErrorDetails.describe(exception, null)
            )
        }

        @JvmStatic
        fun dispatchEvent(event: IgniteEvent, vararg args: Any?) {
            MultiDelegate.logDebug("%s : dispatching event", "IgniteEventDispatcher")
            // Dispatch depends on the shared instance having a non-null target. While the target
            // is null, nothing beyond the debug log happens.
            if (INSTANCE.target != null) {
                // Looks up the event in the report-error map. An event with no entry is only
                // logged; otherwise args are applied to the report built from that entry.
                val reportError = com.fyber.inneractive.sdk.network.q_2.a(event)
                if (reportError == null) {
                    IAlog.f(
                        "%s : One DT Error: %s is missing in IAReportError map",
                        "IgniteEventDispatcherWrapper",
                        event
                    )
                } else {
                    com.fyber.inneractive.sdk.network.s_2.a_2(reportError).a(*args).a(null as String?)
                }
            }
        }

        /**
         * Pairs each value with the declared argument type at the same index. Indexes past the end
         * reuse the last declared type, so it covers any extra values. For example, types [NUMBER,
         * STRING] and values [5L, "a", "b"] give [5.0, "a", "b"]. An empty type list makes the
         * index -1, and the lookup throws.
         */
        @JvmStatic
        fun convertValues(typeProvider: f, sourceValues: ArrayList<Any?>): ArrayList<Any?> {
            val types = typeProvider.b0()
            return ArrayList(sourceValues.mapIndexed { i, value ->
                val expectedType: EvaluableType = (types[min(i, types.lastIndex)] as FunctionArgument).type
                // A value's runtime class must be one of the listed DivScript types. Null or any
                // other class throws EvaluableException and fails the whole conversion.
                val typeForValue: EvaluableType = when (value) {
                    is Long -> EvaluableType.INTEGER
                    is Double -> EvaluableType.NUMBER
                    is Boolean -> EvaluableType.BOOLEAN
                    is String -> EvaluableType.STRING
                    is DateTime -> EvaluableType.DATETIME
                    is Color -> EvaluableType.COLOR
                    is Url -> EvaluableType.URL
                    is JSONObject -> EvaluableType.DICT
                    is JSONArray -> EvaluableType.ARRAY
                    null -> throw EvaluableException("Unable to find type for null", null)
                    else -> throw EvaluableException("Unable to find type for ${value.javaClass.name}", null)
                }
                when {
                    // Only a Long passed where NUMBER is expected is changed. Any other mismatch
                    // is returned as it is.
                    expectedType == typeForValue -> value
                    // Integer values can be implicitly converted to number in DivScript
                    expectedType == EvaluableType.NUMBER && value is Long -> value.toDouble()
                    else -> value
                }
            })
        }

        /**
         * Applies the operator through the left value's compareTo. An operator other than the four
         * ordering ones throws UnreachableBranchException.
         */
        @JvmStatic
        fun compareValues(operator: ComparisonOperator, left: Comparable<Any?>, right: Comparable<Any?>): Boolean {
            return when (operator) {
                is Less -> left < right
                is LessOrEqual -> left <= right
                is GreaterOrEqual -> left >= right
                is Greater -> left > right
                else -> throw UnreachableBranchException(0)
            }
        }
    }

    /**
     * Both dimensions are -2, the ViewGroup value for WRAP_CONTENT.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(-2, -2)
    }

    /**
     * Returns the cached template or null. The fallback provider passed to the constructor is not
     * consulted here.
     */
    override fun get(templateId: String): Template? {
        return (target as CacheProvider).get(templateId)?.let{
            return it
        }
    }
    override fun applyDisplay(receiver: net.pubnative.lite.sdk.contentinfo.a_2) {
        // Requires a WindowManager target and hands its default display to the receiver.
        val display = (target as WindowManager).defaultDisplay
        receiver.a(display)
    }

    /**
     * Requires a ParcelFileDescriptor target. A stat size of -1 means the descriptor is not a
     * regular file, so it is closed and rejected. Otherwise the channel comes from an
     * AutoCloseInputStream, which takes over the descriptor and closes it when the stream closes.
     */
    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val pfd = target as ParcelFileDescriptor
        if (pfd.statSize == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
    }

    /**
     * Loads imageUrl into the view after cancelling any load already attached to it, with
     * interruption. When synchronous is true, the task runs on the calling thread and no future is
     * kept. Otherwise the task is submitted to the target ExecutorService, and the future is
     * stored on the view under the bitmap references tag.
     */
    fun loadImageInto(
        imageView: LoadableImage,
        errorCollector: ErrorCollector,
        imageUrl: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        onSetPlaceholder: (Any?) -> Unit,
        onSetPreview: (Any?) -> Unit
    ) {
        var result: Any? = null
        if (imageUrl != null) {
            val callback = PieceDropHandler(errorCollector, onSetPlaceholder, this, placeholderColor, onSetPreview)
            val currentReference = imageView.loadingTask
            currentReference?.cancel(true)
            val task = u0_2(
                imageUrl,
                synchronous,
                DispatchLambda(13, callback, imageView)
            )
            val future: Future<*>? = if (synchronous) {
                task.run()
                null
            } else {
                (target as ExecutorService).submit(task)
            }
            if (future != null) {
                // The asynchronous path assumes the view is a LoadableImageView, so it can tag the
                // view with the future.
                val view = imageView as LoadableImageView
                view.setTag(Ids.bitmap_load_references_tag, future)
            }
            result = Unit
        }
        // result stays null only when imageUrl is null, which is the one case that falls back to a
        // plain placeholder color.
        if (result == null) {
            onSetPlaceholder(ColorDrawable(placeholderColor))
        }
    }
    override fun getHeight(): Int {
        // These size getters all require an ExtendedFloatingActionButton target.
        return (target as ExtendedFloatingActionButton).measuredHeight
    }
    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).B
    }
    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).C
    }
    override fun getWidth(): Int {
        // Subtracts the collapsed padding on both sides from the measured width, then adds B and
        // C. For example, a measured width of 200, collapsed padding of 16, B of 12 and C of 20
        // give 200 - 32 + 32 = 200.
        val it = target as ExtendedFloatingActionButton
        return it.measuredWidth - it.collapsedPadding * 2 + it.B + it.C
    }

    @Throws(IOException::class)
    fun openResource(): CacheSnapshot? {
        // Calls commit(true) on the helper and reads the entry for its key while holding the disk
        // cache's lock. Both steps therefore happen as one unit relative to other code that locks
        // that cache. A missing entry gives null; otherwise the entry is wrapped in a snapshot.
        val viewHelper = target as ViewHelper
        val owner = viewHelper.owner as DiskCache
        val entry = synchronized(owner) {
            viewHelper.commit(true)
            owner.get((viewHelper.target as CacheKey).key)
        }
        return if (entry != null) CacheSnapshot(entry) else null
    }

    override fun encode(contents: String, format: Int, hints: EnumMap<*, *>): BitMatrix {
        val upcAFormat = 15
        // Any format other than 15 fails require() with an IllegalArgumentException whose message
        // names the format. With the added leading 0, 12 digits of contents become a 13-digit
        // code.
        require(format == upcAFormat) {
            "Can only encode UPC-A, but got ${com.mbridge.msdk.video.signal.communication.b_2.r(format)}"
        }
        // Transform a UPC-A code into the corresponding EAN-13 code and pass it to the EAN-13 writer
        return (target as Ean13Writer).encode(
            "0$contents",
        8,
        hints
    )
    }
    /**
     * Logs the bundle through the analytics connector target as event _ae, with clx as the origin.
     */
    override fun onEvent(bundle: Bundle) {
        (target as AnalyticsConnector as AnalyticsConnectorImpl).logEvent("clx", "_ae", bundle)
    }
    /**
     * Evaluates with this dispatcher as the context. EvaluableException passes through unchanged,
     * and any other exception is wrapped, with an empty message if it has none, so callers only
     * ever see EvaluableException.
     */
    fun evaluateExpression(expr: Evaluable): Any? = try {
        expr.eval(this)
    } catch (e: EvaluableException) {
        throw e
    } catch (e: Exception) {
        throw EvaluableException(e.message ?: "", e)
    }
    /**
     * Holds the controller lock while a fatal-exception job is queued and then awaited, so crashes
     * reported from several threads are recorded one at a time. The tail is swapped under the
     * worker lock, so each new task chains onto the previous one in submission order.
     */
    fun reportCrash(settingsProvider: b0_2, thread: Thread, throwable: Throwable) {
        val controller = target as CrashController
        synchronized(controller) {
            Objects.toString(throwable)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val job = FatalExceptionTask(controller, currentTimeMillis, throwable, thread, settingsProvider)
            val task = synchronized(worker.lock) {
                val next = worker.tail.continueWithTask(
                    worker.executor,
                    net.pubnative.lite.sdk.contentinfo.a_2(job, 13)
                )
                worker.tail = next
                next
            }
            try {
                TaskAwait.await(task)
            } catch (e: Exception) {
                // Failures while waiting for the crash to be recorded are ignored
            }
        }
    }
    fun releaseBuffer() {
        // Returns the backing array of the reader's buffer to the shared byte pool.
        val reader = target as StreamReader
        val pool = BufferPools.bytes
        val bytes = reader.buffer.array()
        pool.release(bytes)
    }
    override fun onAdClicked(view: View) {
        // Each ApsAdView callback forwards to the view's listener f, when one is set, passing
        // ApsAdView.c for the view. If there is no listener, the event is dropped.
        val it = target as ApsAdView
        it.f?.onAdClicked(ApsAdView.c(it))
    }
    override fun onAdClosed(view: View) {
        val it = target as ApsAdView
        it.f?.onAdClosed(ApsAdView.c(it))
    }
    override fun onAdError(view: View) {
        val it = target as ApsAdView
        it.f?.onAdError(ApsAdView.c(it))
    }
    override fun onAdFailed(view: View) {
        val it = target as ApsAdView
        it.f?.onAdFailedToLoad(ApsAdView.c(it))
    }
    /**
     * Left-application events are not forwarded.
     */
    override fun onAdLeftApplication(view: View) {}
    /**
     * Stores the loaded ad in the cache under the request id. Kind 7 expects an InterstitialAd,
     * kind 3 a BannerAd and any other kind a RewardedAd, so a mismatched kind throws
     * ClassCastException.
     */
    override fun onAdLoaded() {
        when (kind) {
            7 -> {
                val it = target as com.facebook.applinks.a_2
                (it.f as AdCache).ads.put((it.c as AdRequest).id, it.d as InterstitialAd)
            }
            3 -> {
                val it = target as com.facebook.applinks.a_2
                (it.f as AdCache).ads.put((it.c as AdRequest).id, it.d as BannerAd)
            }
            else -> {
                val it = target as com.facebook.applinks.a_2
                (it.f as AdCache).ads.put((it.c as AdRequest).id, it.d as RewardedAd)
            }
        }
    }
    override fun onAdLoaded(view: View) {
        val it = target as ApsAdView
        it.f?.onAdLoaded(ApsAdView.c(it))
    }
    override fun onAdOpen(view: View) {
        val it = target as ApsAdView
        it.f?.onAdOpen(ApsAdView.c(it))
    }
    /**
     * Wraps the response in an ApsAd and reports it only if the loader has a callback. Width and
     * height start at -1 and are replaced with the format's size when the loader has a format.
     */
    override fun onSuccess(responseObject: DTBAdResponse) {
        val it = target as ApsAdLoader
        val callback = it.callback
        if (callback != null) {
            val adFormat = it.format
            val adResponse = ApsAd(responseObject)
            adResponse.width = -1
            adResponse.height = -1
            if (adFormat != null) {
                adResponse.format = adFormat
                adResponse.width = ApsFormats.getWidth(adFormat)
                adResponse.height = ApsFormats.getHeight(adFormat)
            }
            // If the first ad is missing or of another type, only the slot UUID is lost. The error
            // is logged and success is still reported.
            try {
                adResponse.slotUuid = (responseObject.getDTBAds()[0] as DTBAdSize).getSlotUUID()
            } catch (e: Exception) {
                ApsLog.log(1, 1, "Error in setting up slot id in ApsAd", e)
            }
            callback.onSuccess(adResponse)
        }
    }
    /**
     * Cancellation, failure and success of the awaited task all count the same latch down, so a
     * waiting thread wakes however the task ends.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }
    override fun onFailure(task: Exception) {
        (target as CountDownLatch).countDown()
    }
    /**
     * Converts the SDK error into an ApsAdError carrying its code, message and loader. The error
     * is dropped when no callback is set.
     */
    override fun onFailure(adError: AdError) {
        val it = target as ApsAdLoader
        val callback = it.callback
        if (callback != null) {
            callback.onFailure(ApsAdError(adError.code, adError.message, adError.adLoader))
        }
    }
    override fun unregister() {
        // No-op
    }
    /**
     * A null settings value completes at once, without sending reports. Otherwise reports are sent
     * on the common worker and reportsSent gets a null result. Both paths return a task that has
     * already finished.
     */
    override fun then(settings: Any?): Task<Any?> = if(settings == null) {
        Tasks.forResult(null)
    } else {
        val it = target as ControllerHolder
        CrashController.beginReportSend(it.controller as CrashController)
        val controller = it.controller as CrashController
        controller.reportManager.sendReports(controller.workers.common, null)
        controller.reportsSent.trySetResult(null)
        Tasks.forResult(null)
    }
    override fun onImpressionFired(view: View) {
        val it = target as ApsAdView
        it.f?.onImpressionFired(ApsAdView.c(it))
    }
    override fun onSuccess(task: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Calls the auth service behind the binder with the target request and passes the response
     * through zzl.d before returning its events. RemoteException propagates to the caller.
     */
    @Throws(RemoteException::class)
    override fun zza(binder: IBinder): Any? {
        val response = zze.zzb(binder).zzh(target as AccountChangeEventsRequest)
        zzl.d(response)
        return response.getEvents()
    }
}
