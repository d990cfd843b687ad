/*
 * Runs one of many small, unrelated jobs, chosen by an integer task type fixed at construction, as
 * a single Runnable object that can be posted to handlers, executors or views. Each constructor
 * stores a target (the object acted on) and a payload (the argument), and run() casts both to
 * whatever types the chosen branch expects, so a mismatched pair fails with ClassCastException
 * only when the task runs. Types 4 and 20 reuse the payload field to hold the runnable currently
 * being executed, and toString gives extra detail only for types 0, 13 and 20. Any type that no
 * branch names falls through to resuming a ResumableTask on a LooperDispatcher.
 */
package app.errors

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import app.admanager.AdPresenter
import app.analyticsutil.FpsFrameCallback
import app.analyticsutil.InvalidDataException
import app.analyticsutil.JsonUtils
import app.analyticsutil.PropertyValidator
import app.callbacks.HighLightColor
import app.dispatch3.TaggedDispatcher
import app.dispatch4.MultiDelegate
import app.dispatching.LimitedWorker
import app.divbinders.SliderBinder
import app.errorcodes.ErrorCode
import app.events.EventDispatcher
import app.executors.SerialExecutor
import app.futures.FailureAccess
import app.ignite.IgniteAuthentication
import app.mainloop.LooperDispatcher
import app.mainthread.MainThread
import app.ntp.NtpTime
import app.scheduling.ExceptionHandling
import app.scheduling.PlayViewModel
import app.scheduling.ResumableTask
import app.sequtil.SequenceHelpers
import app.signals.SignalsListener
import app.tostring.ToStringEntry
import app.versioning.VersionInfo
import app.versionparsing.VersionParser
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.a0_2
import cn.thinkingdata.core.utils.TDLog
import com.google.android.gms.ads.internal.client.zzbe
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.overlay.zzn
import com.google.android.gms.ads.internal.util.client.zzm
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.internal.ads.df_2
import com.google.android.gms.internal.ads.l1_2
import com.google.android.gms.internal.ads.zzapo
import com.google.android.gms.internal.ads.zzaqc
import com.google.android.gms.internal.ads.zzazk
import com.google.android.gms.internal.ads.zzazu
import com.google.android.gms.internal.ads.zzbcv
import com.google.android.gms.internal.ads.zzbsd
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.internal.ads.zzfpk
import com.google.android.gms.internal.ads.zzfxv
import com.google.android.gms.internal.ads.zzgfk
import com.google.android.gms.internal.ads.zzgfo
import com.google.android.gms.internal.ads.zzggr
import com.google.android.gms.internal.ads.zzggs
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zzjq
import com.google.android.gms.measurement.internal.zzno
import com.google.android.material.behavior.SwipeDismissBehavior
import com.yandex.div.core.view2.divs.widgets.DivSliderView
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import org.json.JSONObject

class MultiTask : Runnable {
    /**
     * Selects the branch taken by both run() and toString(); it never changes after construction.
     */
    val taskType: Int
    /**
     * Object the task works on; its expected class depends entirely on taskType, for example
     * SerialExecutor for 20 or SwipeDismissBehavior for 26.
     */
    val target: Any?
    var payload: Any?
    // Type 26: whether the view is dismissed once the swipe has settled.
    private var dismiss = false

    /**
     * General constructor: the caller must pair taskType with a target and payload of the classes
     * that the matching run() branch casts to.
     */
    constructor(taskType: Int, payload: Any?, target: Any?) {
        this.taskType = taskType
        this.payload = payload
        this.target = target
    }

    /**
     * Stores the same three values as the general constructor; the view argument is not kept in
     * any field.
     */
    constructor(view: View, payload: Any?, target: Any?, taskType: Int) {
        this.taskType = taskType
        this.payload = payload
        this.target = target
    }

    /**
     * Stores the same three values as the general constructor; the flag argument is not kept in
     * any field.
     */
    constructor(target: Any?, payload: Any?, flag: Boolean, taskType: Int) {
        this.taskType = taskType
        this.target = target
        this.payload = payload
    }

    /**
     * Builds the queue-draining worker for a SerialExecutor; payload starts empty and holds the
     * running runnable only while drainQueue() executes it.
     */
    constructor(executor: SerialExecutor) {
        this.taskType = 20
        this.target = executor
        this.payload = null
    }

    /**
     * Builds the settle-polling task for a swipe-to-dismiss view: the view is the payload and the
     * flag decides whether the listener hears of a dismissal once settling stops.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, flag: Boolean) {
        this.taskType = 26
        this.target = behavior
        this.payload = view
        this.dismiss = flag
    }

    /**
     * Only types 13, 0 and 20 get a custom description; every other type uses the default Object
     * string.
     */
    override fun toString(): String {
        return when (this.taskType) {
            13 -> {
                // Delegates formatting to the helper returned for this object, with the callback
                // target appended as its only value.
                val zzfxu = zzfxv.zza(this)
                zzfxu.zza(target as zzgfk<*>)
                zzfxu.toString()
            }
            0 -> {
                // Starts a helper keyed by this class's simple name and links one new entry onto
                // its tail, whose value is the target, before rendering.
                val helper = com.facebook.applinks.c_2(MultiTask::class.java.simpleName, 14)
                val entry = ToStringEntry(0)
                (helper.f_3 as ToStringEntry).next = entry
                helper.f_3 = entry
                entry.value = target as q0_2

                helper.toString()
            }
            20 -> {
                // While drainQueue() is executing a runnable it sits in payload, so a non-null
                // payload means a task is in progress and is shown instead of the state.
                val runnable = this.payload
                if (runnable != null) {
                    "SequentialExecutorWorker{running=$runnable}"
                } else {
                    // State codes 1 to 4 map to the names below; any other code renders as the
                    // text null.
                    val state = when ((target as SerialExecutor).state) {
                        1 -> "IDLE"
                        2 -> "QUEUING"
                        3 -> "QUEUED"
                        4 -> "RUNNING"
                        else -> null
                    }
                    "SequentialExecutorWorker{state=$state}"
                }
            }
            else -> super.toString()
        }
    }

    /**
     * Type 3 keeps its own pending queue as payload, created here, which run() polls one entry at
     * a time.
     */
    constructor(runnable: EventDispatcher) {
        this.taskType = 3
        this.target = runnable
        this.payload = com.moloco.sdk.internal.db.f(8, false)
    }

    /**
     * Type 21 gets a fresh NtpTime holder as payload; run() writes the measured clock offset into
     * it.
     */
    constructor(calibrator: l1_2) {
        this.taskType = 21
        this.target = calibrator
        this.payload = NtpTime()
    }

    /**
     * Runs queued runnables of the target SerialExecutor one after another on the calling thread
     * until the queue is empty. State is checked and changed only while holding the queue lock:
     * the first pass claims the executor by moving it to state 4, and an empty poll moves it back
     * to 1 inside the same lock, so a concurrent holder of that lock never sees a running state
     * with an empty queue left unhandled.
     */
    fun drainQueue() {
        // Set after the first locked pass so the running check and the run counter happen once per
        // drain, not once per task.
        var markedRunning = false
        // Collects any interrupt seen between tasks so it can be restored when draining ends.
        var interrupted = false
        try {
            while (true) {
                synchronized((this.target as SerialExecutor).queue) {
                    if (!markedRunning) {
                        val executor = this.target as SerialExecutor
                        // Another worker already owns the executor, so this one exits without
                        // touching the queue.
                        if (executor.state == 4) {
                            return
                        }
                        // Counts each time a worker takes over the executor, not each task it
                        // runs.
                        executor.runCount += 1L
                        executor.state = 4
                        markedRunning = true
                    }
                    // The polled runnable is parked in payload so toString can report it while it
                    // runs.
                    this.payload = (this.target as SerialExecutor).queue.poll() as Runnable?
                    if (this.payload == null) {
                        (this.target as SerialExecutor).state = 1
                        return
                    }
                }
                // Thread.interrupted() clears the flag, so each queued task starts uninterrupted
                // even if an earlier one set it; the flag is remembered here and restored in the
                // outer finally.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (this.payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop moves on to the
                    // next; Errors are not caught here and leave through run() branch 20.
                    SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable ${this.payload}", e)
                } finally {
                    // Cleared even when the task throws, so toString never reports a finished task
                    // as running.
                    this.payload = null
                }
            }
        } finally {
            // Restores the interrupt the tasks consumed so the caller of run() still sees it.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Dispatches on taskType; each branch treats target and payload as the classes it casts them
     * to.
     */
    override fun run() {
        when (this.taskType) {
            // Completion handler for a future: failures go to the target's a(...) and success
            // updates the target's b state. A future that implements FailureAccess is first
            // checked for an already stored failure so it can be reported without calling into the
            // value getter.
            0 -> {
                val future = payload as FutureValue
                val isDeferred = future is FailureAccess
                val multiTask = target as q0_2
                if (isDeferred) {
                    // Report a failure already stored in the future without waiting on it
                    val baseFuture = future as BaseFuture
                    // Only the trusted base future exposes its stored value; for any other class
                    // the value stays null and the normal path below is used.
                    val value = if (baseFuture is TrustedBaseFuture) baseFuture.value else null
                    val th = if (value is FailureHolder) value.cause else null
                    if (th != null) {
                        multiTask.a(th)
                        return
                    }
                }
                // Exceptions from reading the future are split so the callback always receives the
                // real cause: an ExecutionException is unwrapped, while RuntimeException and Error
                // are passed as they are.
                try {
                    com.moloco.sdk.internal.publisher.s_2.h0(future)
                } catch (e: ExecutionException) {
                    multiTask.a(e.cause)
                    return
                } catch (e: RuntimeException) {
                    multiTask.a(e)
                    return
                } catch (e: Error) {
                    multiTask.a(e)
                    return
                }
                (multiTask.b as zzjq).zzt()
                if ((multiTask.b as zzjq).zze().zza(zzbh.zzcn)) {
                    val sparseArray = (multiTask.b as zzjq).zzk().e()
                    // Adds one key-value pair from the target's a object, keyed by its zzc field,
                    // to the current array and writes the array back.
                    sparseArray.put((multiTask.a as zzno).zzc, (multiTask.a as zzno).zzb)
                    (multiTask.b as zzjq).zzk().a(sparseArray)
                    (multiTask.b as zzjq).h = false
                    (multiTask.b as zzjq).i = 1
                    (multiTask.b as zzjq).zzj().zzc().zza("Successfully registered trigger URI", (multiTask.a as zzno).zza)
                    (multiTask.b as zzjq).l()
                } else {
                    (multiTask.b as zzjq).h = false
                    (multiTask.b as zzjq).l()
                    (multiTask.b as zzjq).zzj().zzc().zza("registerTriggerAsync ran. uri", (multiTask.a as zzno).zza)
                }
            }
            // Applies the stored layout params to the payload view.
            1 -> {
                (payload as View).layoutParams = target as ViewGroup.LayoutParams
            }
            // Passes the pager's current pixel width to the payload callback.
            2 -> {
                val intValue = (target as ViewPager2).width
                (payload as HighLightColor).invoke(intValue)
            }
            // Takes exactly one pending item per run; running with an empty queue throws, so each
            // run must be matched by one item added beforehand.
            3 -> {
                val poll = (payload as com.moloco.sdk.internal.db.f).j() ?: throw IllegalStateException("No pending post available")
                (target as EventDispatcher).deliver(poll)
            }
            // Runs the payload runnable, then keeps pulling follow-up tasks from the LimitedWorker
            // on the same thread until it has none. A Throwable from any task is passed to the
            // coroutine exception handler and does not stop the loop.
            4 -> {
                // Counts tasks taken after the first; for example after the 16th task, if another
                // is waiting, i reaches 16 and the dispatcher is consulted, and from then on after
                // every later task as well, since i never resets.
                var i = 0 // Counter to track the iterations
                while (true) {
                    try {
                        (payload as Runnable).run()
                    } catch (e: Throwable) {
                        ExceptionHandling.handleException(EmptyCoroutineContext, e)
                    }
                    // Asking the worker for the next task happens after each run, so the loop ends
                    // as soon as the worker reports nothing left.
                    val worker = target as LimitedWorker
                    val next = worker.nextTask()

                    if (next == null) {
                        return
                    }
                    // Update 'payload' to the next runnable
                    this.payload = next

                    // After 16 tasks in a row, let the dispatcher decide whether to reschedule this worker
                    if (++i >= 16) {
                        // Yields the thread: when the dispatcher says the worker needs
                        // dispatching, this same object is handed back to it and the current loop
                        // ends.
                        val puzzleBoard = worker.dispatcher

                        if (puzzleBoard.needsDispatch(worker)) {
                            puzzleBoard.dispatchTask(worker, this)
                            return
                        }
                    }
                }
            }
            // Merges the payload JSON into the stored super properties inside the storage lock, so
            // a concurrent reader or writer of slot 10 sees either the old or the fully merged
            // object.
            5 -> {
                val analyticsManager = (target as ThinkingAnalyticsSDK).mStorageManager
                val properties = payload as JSONObject?
                val defaultTimeZone = (target as ThinkingAnalyticsSDK).mConfig.getDefaultTimeZone()
                // Invalid or null input is only an error when the config asks for exceptions;
                // otherwise it is silently ignored.
                val shouldThrowException = (target as ThinkingAnalyticsSDK).mConfig.shouldThrowException()
                try {
                    if (properties != null && PropertyValidator.isValid(properties)) {
                        synchronized(analyticsManager.lock) {
                            val superProperties = analyticsManager.store.get(10) as JSONObject
                            JsonUtils.mergeProperties(properties, superProperties, defaultTimeZone)
                            analyticsManager.store.save(10, superProperties)
                        }
                    } else if (shouldThrowException) {
                        throw InvalidDataException("Set super properties failed. Please refer to the SDK debug log for details.")
                    }
                } catch (e: InvalidDataException) {
                    // The validation error is rethrown so it reaches the caller, while every other
                    // exception, for example from storage, is swallowed.
                    throw e
                } catch (ignored: Exception) {
                }
            }
            // Merges valid payload properties into the target's property object a, locking on that
            // same object so concurrent merges and removals do not interleave; null input or any
            // exception leaves it unchanged.
            6 -> {
                val properties = payload as JSONObject?
                if (properties != null) {
                    try {
                        if (PropertyValidator.isValid(properties)) {
                            val instance = target as a0_2
                            synchronized(instance.a) {
                                JsonUtils.mergeProperties(
                                    properties,
                                    instance.a,
                                    instance.mConfig.getDefaultTimeZone()
                                )
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
            // Removes the property named by the payload from the same object a, under the same
            // lock used by the merge in branch 6; a null name does nothing.
            7 -> {
                try {
                    val str = payload as String?
                    if (str != null) {
                        synchronized((target as a0_2).a) {
                            (target as a0_2).a.remove(str)
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            // Adds the payload to the target's collection c; if the put is interrupted the flag is
            // set again so the thread's owner can still see the interrupt.
            8 -> {
                try {
                    (target as zzapo).c.put(payload as zzaqc)
                } catch (ignored: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            // Fetches content from a view on the UI thread using the target ContentFetchTask-style
            // object. Each of three phases logs through the same two reporters and returns on any
            // exception, so a failure never leaves this branch by throwing.
            9 -> {
                val task = (target as zzazu)
                // String used below to detect a view already tagged with the same value.
                val str = task.o
                val content: zzazk
                val context: Context?
                try {
                    // A new content accumulator is built from the target's fields on every run.
                    content = zzazk(
                        task.h,
                        task.i,
                        task.j,
                        task.k,
                        task.l,
                        task.m,
                        task.n,
                        task.q
                    )
                    context = zzu.zzb().zzb()
                } catch (e: Exception) {
                    zzm.zzh("Exception in fetchContentOnUIThread", e)
                    zzu.zzo().zzw(e, "ContentFetchTask.fetchContent")
                    return
                }
                val view = payload as View
                val result: com.google.android.gms.internal.ads.o_2
                val i: Int
                try {
                    // Skips the view when its tag, looked up by a resource id named in the flag
                    // store, already equals the target's string; without a context or with an
                    // empty string this check is not made.
                    if (context != null && !TextUtils.isEmpty(str)) {
                        val identifier = context.resources.getIdentifier(
                            zzbe.zzc().zza(zzbcv.zzab) as String,
                            "id",
                            context.packageName
                        )
                        val tag = view.getTag(identifier) as String?
                        if (tag != null) {
                            if (tag == str) {
                                return
                            }
                        }
                    }
                    // Fills the accumulator from the view, then finalizes it with zzm() before its
                    // counts are read.
                    result = task.a(view, content)
                    content.zzm()
                    i = result.a
                } catch (e: Exception) {
                    zzm.zzh("Exception in fetchContentOnUIThread", e)
                    zzu.zzo().zzw(e, "ContentFetchTask.fetchContent")
                    return
                }
                val i2 = result.b
                // Both counts zero means nothing was gathered, so nothing is recorded.
                if (i == 0 && i2 == 0) {
                    return
                }
                val instanceId = task.f
                try {
                    // A non-zero second count records the content at once; with it zero, content
                    // whose k is 0 is dropped, and otherwise it is recorded only when zzd reports
                    // false.
                    if (i2 == 0) {
                        if (content.k == 0) {
                            return
                        }
                    } else {
                        instanceId.zzb(content)
                        return
                    }
                    if (instanceId.zzd(content)) {
                        return
                    }
                    instanceId.zzb(content)
                } catch (e: Exception) {
                    zzm.zzh("Exception in fetchContentOnUIThread", e)
                    zzu.zzo().zzw(e, "ContentFetchTask.fetchContent")
                }
            }
            // Calls zzu.zzi() first and then passes the target's a field and the overlay parcel
            // on, with a true flag.
            10 -> {
                zzu.zzi()
                zzn.zza((target as zzbsd).a, payload as AdOverlayInfoParcel?, true)
            }
            // Reports video and audio track metadata to the target's listener b, but only when the
            // flag is on and that listener exists; the sound manager step at the end runs either
            // way.
            11 -> {
                if (zzbe.zzc().zza(zzbcv.zzbT) as Boolean && (target as zzcbn).b != null) {
                    val mediaPlayer = payload as MediaPlayer?
                    if (mediaPlayer != null) {
                        // Reading track info can throw; the failure is reported and the branch
                        // continues as if no tracks existed.
                        val trackInfo = try {
                            mediaPlayer.trackInfo
                        } catch (e: RuntimeException) {
                            zzu.zzo().zzw(e, "AdMediaPlayerView.reportMetadata")
                            null
                        }
                        if (trackInfo != null) {
                            val jsonMap = HashMap<String, String?>()
                            for (i in trackInfo.indices) {
                                val info = trackInfo[i]
                                if (info != null) {
                                    val trackType = info.trackType
                                    // Type 1 tracks feed the video keys and type 2 tracks the
                                    // audio keys; other track types are skipped.
                                    if (trackType == 1) {
                                        val format = info.format
                                        if (format != null) {
                                            if (format.containsKey("frame-rate")) {
                                                // The frame rate may be stored as a float or an int,
                                                // so a ClassCastException from the float read falls
                                                // back to the integer read.
                                                try {
                                                    jsonMap["frameRate"] = "${format.getFloat("frame-rate")}"
                                                } catch (e: ClassCastException) {
                                                    jsonMap["frameRate"] = "${format.getInteger("frame-rate")}"
                                                }
                                            }
                                            if (format.containsKey("bitrate")) {
                                                (target as zzcbn).r = Integer.valueOf(format.getInteger("bitrate"))
                                                jsonMap["bitRate"] = (target as zzcbn).r.toString()
                                            }
                                            if (format.containsKey("width") && format.containsKey("height")) {
                                                // Only written when both dimensions exist, for
                                                // example width 1920 and height 1080 give 1920x1080.
                                                jsonMap["resolution"] = "${format.getInteger("width")}x${format.getInteger("height")}"
                                            }
                                            if (format.containsKey("mime")) {
                                                jsonMap["videoMime"] = format.getString("mime")
                                            }
                                            // The codecs-string key is read only on API level 30
                                            // and above.
                                            if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                                jsonMap["videoCodec"] = format.getString("codecs-string")
                                            }
                                        }
                                    } else if (trackType == 2) {
                                        val format2 = info.format
                                        if (format2 != null) {
                                            if (format2.containsKey("mime")) {
                                                jsonMap["audioMime"] = format2.getString("mime")
                                            }
                                            if (Build.VERSION.SDK_INT >= 30 && format2.containsKey("codecs-string")) {
                                                jsonMap["audioCodec"] = format2.getString("codecs-string")
                                            }
                                        }
                                    }
                                }
                            }

                            // An event is sent only if at least one key was found; with several
                            // tracks of one type, later tracks overwrite earlier values.
                            if (jsonMap.isNotEmpty()) {
                                (target as zzcbn).b.zzd("onMetadataEvent", jsonMap)
                            }
                        }
                    }
                }
                val adSoundManager = (target as zzcbn).p
                if (adSoundManager != null) {
                    adSoundManager.zzf()
                }
            }
            // Hands the WebView payload and the target string to zzfpk.zzj.
            12 -> {
                zzfpk.zzj(payload as WebView, target as String?)
            }
            // Delivers a future's outcome to the callback: a stored failure found by zzggs.zza is
            // reported without reading the value, an ExecutionException is unwrapped to its cause,
            // any other Throwable is passed as is, and only a successful read reaches zzb.
            13 -> {
                val future = payload as FutureValue
                val callback = target as zzgfk<Any?>
                if (future is zzggr<*>) {
                    val failure = zzggs.zza(future)
                    if (failure != null) {
                        callback.zza(failure)
                        return
                    }
                }
                val result: Any?
                try {
                    result = zzgfo.zzp(future)
                } catch (e: ExecutionException) {
                    callback.zza(e.cause)
                    return
                } catch (t: Throwable) {
                    callback.zza(t)
                    return
                }
                callback.zzb(result)
            }
            // Detaches the text watcher d held by the field's end-icon delegate from the payload
            // EditText.
            14 -> {
                (payload as EditText).removeTextChangedListener(
                    ((target as com.google.android.material.textfield.c_2).b as com.google.android.material.textfield.f).d
                )
            }
            // Reads whether the dropdown is showing and both passes that value to g and stores it
            // in field i, keeping the icon delegate in step with the popup.
            15 -> {
                val b = (payload as AutoCompleteTextView).isPopupShowing
                val endIcon = target as com.google.android.material.textfield.i
                (endIcon.c as com.google.android.material.textfield.m_2).g(b)
                (endIcon.c as com.google.android.material.textfield.m_2).i = b
            }
            // Same detach as branch 14, for the dropdown field's delegate and its
            // AutoCompleteTextView.
            16 -> {
                (payload as AutoCompleteTextView).removeTextChangedListener(
                    ((target as com.google.android.material.textfield.c_2).b as com.google.android.material.textfield.m_2).d
                )
            }
            // Same detach as branch 14, for this other delegate class.
            17 -> {
                (payload as EditText).removeTextChangedListener(
                    ((target as com.google.android.material.textfield.c_2).b as com.google.android.material.textfield.r).d
                )
            }
            // Shows the presenter's ad on the payload activity, which may be null.
            18 -> {
                (target as AdPresenter).ad.show(payload as Activity?)
            }
            // Reports collected signals to the listener: a non-empty map is sent as JSON, for
            // example one entry a to 1 becomes {"a":"1"}.
            19 -> {
                val collector = target as df_2
                val signals = collector.c as HashMap<*, *>
                val size = signals.size
                val listener = payload as SignalsListener

                if (size > 0) {
                    listener.onSignalsCollected(JSONObject(signals).toString())
                } else {
                    // With no signals, an empty string counts as success unless an error message
                    // was stored, which is reported as a failure.
                    val error = collector.d as String?
                    if (error == null) {
                        listener.onSignalsCollected("")
                    } else {
                        listener.onSignalsCollectionFailed(error)
                    }
                }
            }
            // On an Error escaping the drain, the executor is put back to idle under the queue
            // lock before rethrowing, so it is not left stuck in the running state.
            20 -> {
                try {
                    drainQueue()
                } catch (e: Error) {
                    synchronized((target as SerialExecutor).queue) {
                        (target as SerialExecutor).state = 1
                    }
                    throw e
                }
            }
            // Tries each server address in order and stops at the first that answers; if all fail,
            // the calibrator and the offset are left unchanged.
            21 -> {
                val calibrator = target as l1_2
                // Iterate through the server addresses
                for (serverAddress in calibrator.d as Array<String>) {
                    val ntpTime = payload as NtpTime
                    val socket: DatagramSocket
                    try {
                        // A socket that cannot be created skips to the next server.
                        socket = DatagramSocket()
                    } catch (e: Exception) {
                        continue
                    }
                    try {
                        // Waits at most 3000 ms for a reply, so a silent server moves on to the
                        // next address instead of blocking.
                        socket.soTimeout = 3000
                        val address = InetAddress.getByName(serverAddress)
                        val buffer = ByteArray(48)
                        // NTP requests go to port 123 and use a 48-byte packet; the same buffer is
                        // reused to receive the reply.
                        val request = DatagramPacket(buffer, 48, address, 123)
                        // NTP header: leap indicator 0, version 3, client mode
                        buffer[0] = 27
                        // The wall-clock send time is paired with a monotonic reading so the reply
                        // time below is not affected by wall-clock changes during the round trip.
                        val currentTimeMillis = System.currentTimeMillis()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        NtpTime.writeTimestamp(buffer, currentTimeMillis)
                        socket.send(request)
                        socket.receive(DatagramPacket(buffer, 48))
                        // Send time plus the monotonic time elapsed until the reply, in wall-clock
                        // milliseconds.
                        val responseTime = SystemClock.elapsedRealtime() - elapsedRealtime + currentTimeMillis
                        val originateTime = NtpTime.readTimestamp(buffer, 24)
                        val receiveTime = NtpTime.readTimestamp(buffer, 32)
                        // Standard NTP offset: the server's transmit time at byte 40 minus the
                        // local receive time, plus server receive minus originate, halved. For
                        // example originate 1000, server receive 1100, transmit 1105 and local
                        // receive 1010 give (95 + 100) / 2 = 97 ms.
                        ntpTime.offset =
                            (NtpTime.readTimestamp(buffer, 40) - responseTime + (receiveTime - originateTime)) / 2L
                    } catch (e: Exception) {
                        // Any exception closes the socket and tries the next server; other
                        // Throwables close it and propagate.
                        socket.close()
                        continue
                    } catch (e: Throwable) {
                        socket.close()
                        throw e
                    }
                    socket.close()
                    TDLog.i(
                        "ThinkingAnalytics.NTP",
                        "[ThinkingData] Info: Time Calibration with NTP(" + serverAddress + "), diff = " + ntpTime.offset
                    )
                    // Update the target's timestamp upon successful query
                    calibrator.b = System.currentTimeMillis() + ntpTime.offset
                    // Records corrected wall time together with the monotonic time of that moment.
                    calibrator.c = SystemClock.elapsedRealtime()
                    return
                }
            }
            // Reposts itself every 500 ms and registers the frame callback again each time, so it
            // keeps running until removed from the handler.
            22 -> {
                (payload as Handler).postDelayed(this, 500L)
                Choreographer.getInstance().postFrameCallback(target as FpsFrameCallback)
            }
            // Moves accessibility focus to an item view, using the first child instead when the
            // item is a FrameLayout with at least one child.
            23 -> {
                var itemView = payload as View
                val layout = itemView as? FrameLayout

                if (layout != null) {
                    val next = SequenceHelpers.firstOrNull(layout.children) as View?
                    if (next != null) {
                        itemView = next
                    }
                }

                // Move accessibility focus onto the view
                itemView.sendAccessibilityEvent(8)
                // Sent in this order: a focus event, the focus action, then the focused event.
                itemView.performAccessibilityAction(64, null)
                itemView.sendAccessibilityEvent(32768)
            }
            // Resolves the service version when the service is bound, otherwise stores an
            // unresolved VersionInfo, then posts the payload callback to the main thread.
            24 -> {
                val component = target as IgniteAuthentication

                val time = if (component.isServiceBound()) {
                    try {
                        val versionJson = JSONObject(component.service!!.version())
                        VersionParser.parse(versionJson)
                    } catch (exception: Exception) {
                        // A failed call or unparsable JSON is reported and logged, and the version
                        // falls back to unresolved.
                        TaggedDispatcher.dispatchError(
                            ErrorCode.ONE_DT_GENERAL_ERROR,
                            exception
                        )
                        MultiDelegate.logWarning(
                            "%s: resolveIgniteServiceVersion : unable to resolve version : %s",
                            "IgniteAuthenticationComponent",
                            (exception.toString())
                        )
                        VersionInfo(false, "")
                    }
                } else {
                    VersionInfo(false, "")
                }
                component.serviceVersion = time

                // Posted only after serviceVersion is set, so the callback sees the new value.
                MainThread.handler.post(payload as com.facebook.applinks.a_2?)
            }
            // Resumes the ResumableTask with the view model as its dispatcher argument.
            25 -> {
                val puzzleViewModel = payload as PlayViewModel
                (target as ResumableTask).resumeOn(puzzleViewModel, Unit)
            }
            // Polls a settling swipe once per animation frame: while the drag helper's h() is true
            // the task reposts itself on the view, and once it turns false the listener is told of
            // a dismissal only if dismiss was set.
            26 -> {
                val dragHelper = (target as SwipeDismissBehavior<*>).a
                if (dragHelper != null && dragHelper.h()) {
                    (payload as View).postOnAnimation(this)
                } else if (dismiss) {
                    (target as SwipeDismissBehavior<*>).listener?.onDismiss(payload as View)
                }
            }
            // Reports an error when the slider's tick marks cannot all fit, using the wider of the
            // two tick drawables, with a missing drawable counting as width 0.
            27 -> {
                val divSliderView = payload as DivSliderView

                if (divSliderView.activeTickMarkDrawable != null || divSliderView.inactiveTickMarkDrawable != null) {
                    // Number of gaps between ticks; for example min 0, max 10 and a 12 px tick
                    // give 120 px, which overlaps in a 100 px wide slider.
                    val count = (divSliderView.maxValue - divSliderView.minValue)
                    val maxDrawableWidth = max(
                        divSliderView.activeTickMarkDrawable?.intrinsicWidth ?: 0,
                        divSliderView.inactiveTickMarkDrawable?.intrinsicWidth ?: 0
                    )

                    if ((maxDrawableWidth * count) > divSliderView.width) {
                        val errorKey = (target as SliderBinder).errorCollector
                        if (errorKey != null) {
                            // Set when an error with the same message is already collected; the
                            // report below is made only when it stays false, so the overlap error
                            // is added once.
                            var shouldLogError = false
                            for (error in errorKey.errors) {
                                if ((error as Throwable).message == "Slider ticks overlap each other.") {
                                    shouldLogError = true
                                }
                            }
                            if (!shouldLogError) {
                                val errorKey2 = (target as SliderBinder).errorCollector
                                if (errorKey2 != null) {
                                    val error = Throwable("Slider ticks overlap each other.")
                                    errorKey2.report(error)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                (payload as ResumableTask).resumeOn(target as LooperDispatcher, Unit)
            }
        }
    }
}
