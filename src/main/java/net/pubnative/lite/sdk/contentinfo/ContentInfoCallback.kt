/*
 * Implements many unrelated callback interfaces in one class. The integer kind chooses the
 * behaviour, and each branch casts the stored target to the type it needs. A caller creates an
 * instance with a target and a kind and hands it to a framework, which then calls one interface
 * method; that method either switches on kind or ignores it. If kind and target type do not match,
 * the first cast throws ClassCastException. Some branches create further instances: the kind 7
 * database branch, for example, passes ContentInfoCallback(eventStore, 10) as the cursor callback,
 * which apply then handles.
 */
package net.pubnative.lite.sdk.contentinfo

import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Display
import com.amazon.aps.ads.ApsAdView
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.inmobi.media.J0
import com.inmobi.media.K0
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import jj.d_2
import k3.o_2
import l1.s_2
import n3.c_2
import net.pubnative.lite.sdk.db.DBManager
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs
import o5.h
import p5.n_2
import q3.f
import r3.e
import r3.g
import r8.j
import s3.b_2
import app.select.k_2
import visibility.l1_2
import visibility.l_2
import visibility.t_2
import visibility.u0_2
import w3.i

/**
 * Shared callback whose behaviour is selected by [kind] and which acts on [target].
 */
class ContentInfoCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    MRAIDView.OnExpandCreativeFailListener, OnDatabaseResetListener, d_2, k9.a_2<Any?>, b_2<Any?>,
    e<Cursor, Any?>, Continuation<Any?, Any?>, BiConsumer<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    OnSuccessListener<Any?>, h<Any?>, DTBMRAIDCloseButtonListener {

    /**
     * The owner argument is ignored; only target and kind are kept.
     */
    constructor(owner: w3.a_2?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Only loadData is kept, as the target with kind 26, and the other arguments are dropped.
     * invoke later copies loadData.a into the listener's v field.
     */
    constructor(
        owner: w3.a_2?,
        loadEvent: z4.n_2?,
        loadData: z4.s_2?,
        error: IOException?,
        wasCanceled: Boolean
    ) : this(loadData, 26)

    /**
     * Computes the frame duration in nanoseconds from the refresh rate and stores 80 percent of it
     * in l. At 60 Hz, k becomes 16,666,666 and l becomes 13,333,332. A null display instead sets
     * both fields to the same fixed negative constant.
     */
    fun onDisplayChanged(display: Display?) {
        val jankStats = target as n_2
        if (display != null) {
            val refreshRate = display.refreshRate
            jankStats.k = (1E9 / refreshRate).toLong()
            jankStats.l = (jankStats.k * 80) / 100
        } else {
            o5.b_2.F()
            jankStats.k = -9223372036854775807L
            jankStats.l = -9223372036854775807L
        }
    }

    /**
     * Logs a personalization assignment at most once per rollout key and choice id. It returns
     * silently unless analytics is present, metadata and configs are non-empty, rolloutKey has
     * metadata and choiceId is non-empty.
     */
    override fun accept(first: Any?, second: Any?) {
        val personalization = target as s_2
        val rolloutKey = first as String
        val configContainer = second as t9.d_2
        val analytics = (personalization.c as k9.b_2<*>).get() as i8.a_2?
        if (analytics != null) {
            val metadata = configContainer.c
            if (metadata.length() >= 1) {
                val configs = configContainer.b
                if (configs.length() >= 1) {
                    val armMetadata = metadata.optJSONObject(rolloutKey)
                    if (armMetadata != null) {
                        val choiceId = armMetadata.optString("choiceId")
                        if (!choiceId.isEmpty()) {
                            val loggedChoiceIds = personalization.d as MutableMap<Any?, Any?>
                            // The check and the update of the per-key choice map happen under one
                            // lock, so concurrent calls with the same key and choice log only
                            // once. A different choiceId for the key replaces the entry and is
                            // logged again.
                            synchronized(loggedChoiceIds) {
                                if (choiceId == (personalization.d as MutableMap<Any?, Any?>)[rolloutKey]) {
                                    return
                                }
                                (personalization.d as MutableMap<Any?, Any?>)[rolloutKey] = choiceId
                            }
                            // Two events are sent. The first is the assignment, with arm value,
                            // personalization id, arm index (-1 when absent) and group. The second
                            // carries only the choice id.
                            val assignmentParams: Bundle = androidx.versionedparcelable.a_2.d("arm_key", rolloutKey)
                            assignmentParams.putString("arm_value", configs.optString(rolloutKey))
                            assignmentParams.putString("personalization_id", armMetadata.optString("personalizationId"))
                            assignmentParams.putInt("arm_index", armMetadata.optInt("armIndex", -1))
                            assignmentParams.putString("group", armMetadata.optString("group"))
                            val connector = analytics as i8.b_2
                            connector.a("fp", "personalization_assignment", assignmentParams)
                            val choiceParams = Bundle()
                            choiceParams.putString("_fpid", choiceId)
                            connector.a("fp", "_fpc", choiceParams)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads each cursor row as an integer count in column 0 and a name in column 1, matching the
     * COUNT(*), transport_name query in execute. Each row is recorded through g.e with reason
     * MESSAGE_TOO_OLD, and the result is always null.
     */
    override fun apply(input: Cursor): Any? {
        val eventStore = target as g
        while (input.moveToNext()) {
            val droppedCount = input.getInt(0)
            val logSource = input.getString(1)
            eventStore.e(droppedCount.toLong(), c_2.MESSAGE_TOO_OLD, logSource)
        }
        return null
    }

    /**
     * The exception is added to the target's b list before being forwarded to target.a.
     */
    override fun b(error: Exception) {
        val fallback = target as ni.b_2
        fallback.b.add(error)
        fallback.a.b(error)
    }

    /**
     * Each branch runs its database work in one transaction. setTransactionSuccessful is reached
     * only if the work does not throw, and endTransaction in finally then commits or rolls back.
     */
    override fun execute(): Any? {
        val captured = target
        when (kind) {
            6 -> {
                val eventStore = captured as g
                n3.a_2.e
                val builder = a9.b_2(26)
                builder.d = null
                builder.f_3 = ArrayList<Any?>()
                builder.g_3 = null
                builder.c = ""
                val droppedCounts = HashMap<Any?, Any?>()
                val database = eventStore.a()
                database.beginTransaction()
                val metrics: n3.a_2
                try {
                    metrics = g.h(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        com.smaato.sdk.video.ad.a_2(eventStore, droppedCounts, builder, 6)
                    ) as n3.a_2
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            7 -> {
                val eventStore = captured as g
                // Events older than the current time minus f.d are counted per transport name and
                // then deleted, in the same transaction, so the counts match the removed rows. For
                // example, with time 500,000 and d 200,000, rows below 300,000 go. The branch
                // returns the number of deleted rows.
                val cutoff = eventStore.c.getTime() - eventStore.f.d
                val database = eventStore.a()
                database.beginTransaction()
                val deleted: Int
                try {
                    val selectionArgs = arrayOf(cutoff.toString())
                    g.h(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            selectionArgs
                        ),
                        ContentInfoCallback(eventStore, 10)
                    )
                    deleted = database.delete("events", "timestamp_ms < ?", selectionArgs)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            8 -> {
                val eventStore = (captured as f).i as g
                val database = eventStore.a()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event table and stamping last_metrics_upload_ms share
                    // one transaction, so either both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.c.getTime()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Collects each distinct transport context that still has events and commits. Only
                // after the transaction ends does it call uploader.c.a for each context, with 1
                // and false.
                val uploader = captured as q3.g
                val database = (uploader.b as g).a()
                database.beginTransaction()
                val transportContexts: List<o_2>
                try {
                    transportContexts = g.h(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ),
                        l9.f(9)
                    ) as List<o_2>
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                for (transportContext in transportContexts) {
                    uploader.c.a(transportContext, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Kind 3 stores the provided component in the target's b reference. Any other kind adds target
     * to the handler's subscriber set before attaching a listener to the handler's task on
     * executor d.
     */
    override fun f(provider: k9.b_2<Any?>) {
        when (kind) {
            3 -> {
                val nativeComponentProxy = target as o8.a_2
                Log.isLoggable("FirebaseCrashlytics", 3)
                val component = provider.get() as o8.a_2
                nativeComponentProxy.b.set(component)
            }
            else -> {
                val subscriptionHandler: k_2 = (provider.get() as s9.g).a().d
                val subscribers = subscriptionHandler.f as MutableSet<Any?>
                val subscriber = target as kl.a_2
                subscribers.add(subscriber)
                val task = (subscriptionHandler.b as t9.c_2).b()
                val listener = com.smaato.sdk.video.ad.a_2(subscriptionHandler, task, subscriber, 9)
                task.addOnSuccessListener(subscriptionHandler.d as Executor, listener)
                Log.isLoggable("FirebaseCrashlytics", 3)
            }
        }
    }

    /**
     * 19 to 24 forward the target to the matching l1_2 callback, and 26 and 27 store values in
     * fields of i. Every other kind adds the target's g and e to x and y, so repeated calls
     * accumulate.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            19 -> (listener as l1_2).onMediaMetadataChanged(target as u0_2)
            20 -> (listener as l1_2).onTrackSelectionParametersChanged(target as l5.s_2)
            21 -> (listener as l1_2).onCues(target as b5.c_2)
            22 -> (listener as l1_2).onMediaMetadataChanged((target as t_2).b.S)
            23 -> (listener as l1_2).onMetadata(target as Metadata)
            24 -> (listener as l1_2).onDeviceInfoChanged(target as v3.k_2)
            26 -> {
                val analyticsListener = listener as i
                analyticsListener.v = (target as z4.s_2).a
            }
            27 -> {
                (listener as i).n = target as l_2
            }
            else -> {
                val analyticsListener = listener as i
                val currentCount = analyticsListener.x
                val counters = target as z3.d_2
                analyticsListener.x = currentCount + counters.g
                analyticsListener.y += counters.e
            }
        }
    }

    /**
     * Kind 1 clears the database table; every other kind clears the session prefs.
     */
    override fun onDatabaseReset() {
        when (kind) {
            1 -> (target as DBManager).nukeTable()
            else -> (target as SessionImpressionPrefs).nukePrefs()
        }
    }

    override fun onExpandFailed() {
        AdFeedbackView.a(target as AdFeedbackView)
    }

    override fun onSuccess(result: Any?) {
        K0.a(target as J0, result)
    }

    /**
     * Kind 11 returns true whenever the task succeeded, whether or not the report file was
     * deleted, and false otherwise. Kind 12 releases the latch and kind 13 returns target.call()'s
     * task. Any other kind runs the Runnable and returns a completed null task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            11 -> {
                val reportSent: Boolean
                if (task.isSuccessful) {
                    val report = task.result as r8.a_2
                    val sessionId = report.b
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val reportFile = report.c
                    if (reportFile.delete()) {
                        reportFile.path
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    } else {
                        reportFile.path
                    }
                    reportSent = true
                } else {
                    task.exception
                    reportSent = false
                }
                return reportSent
            }
            12 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            13 -> return (target as j).call() as Task<*>
            else -> {
                (target as Runnable).run()
                return Tasks.forResult(null)
            }
        }
    }

    /**
     * Posts a runnable to the main thread first. Then, if activity.c() is false and the ad view,
     * controller and session manager all exist, it registers the close indicator as a CLOSE_AD
     * friendly obstruction. A RuntimeException is logged, not rethrown.
     */
    override fun useCustomButtonUpdated() {
        ApsInterstitialActivity.f_3
        val activity = target as ApsInterstitialActivity
        Handler(Looper.getMainLooper()).post(ta.b_2(activity, 24))
        try {
            if (!activity.c()) {
                val adViewReference = activity.b
                if (adViewReference != null) {
                    val view: DTBAdView? = adViewReference.get() as ApsAdView?
                    if (view != null) {
                        val controller = view.controller
                        if (controller != null) {
                            val sessionManager = controller.dtbOmSdkSessionManager
                            if (sessionManager != null) {
                                sessionManager.addFriendlyObstruction(
                                    activity.findViewById(v0.l_2.mraid_close_indicator),
                                    FriendlyObstructionPurpose.CLOSE_AD
                                )
                            }
                        }
                    }
                }
            }
        } catch (exception: RuntimeException) {
            c1.a_2.f(1, 1, " OMSDK : Unable to add close icon as friendly obstruction on geometry change", exception)
        }
    }

    /**
     * The cast throws unless result is a t9.d_2, but the value is otherwise unused; the returned
     * task is already completed with the target.
     */
    override fun then(result: Any?): Task<Any?> {
        result as t9.d_2
        return Tasks.forResult(target as t9.f)
    }
}
