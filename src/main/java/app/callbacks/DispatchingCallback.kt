/*
 * Bundles many callback interfaces into one object that carries two captured values, first and
 * second, plus an integer kind. Most callback methods cast first and second to the types one
 * static helper expects and forward them together with the callback's own argument, using kind to
 * pick the helper where one interface has several targets. The method a reads a named stored value
 * through a cache-then-storage lookup, deletes it when expired and parses it by its declared type.
 * onComplete starts an in-app review or a fallback and logs which path ran, and activateApp
 * submits a one-time activation task under CrashGuard checks. A kind with no branch of its own
 * falls to the else branch, and a first or second of the wrong type throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.database.SQLException
import android.os.Bundle
import android.os.Trace

import androidx.activity.ComponentActivity
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.extensions.core.util.function.Consumer

import activation.ActivationTracker

import analytics.AnalyticsLogger

import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.explorestack.protobuf.MessageOrBuilder
import com.facebook.internal.f0_2
import com.facebook.n0_2
import com.facebook.w_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.fi.NonNullConsumerUtils
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.Verification
import com.smaato.sdk.video.vast.model.VideoClicks
import com.smaato.sdk.video.vast.parser.ExtensionParser
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.VerificationParser
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import com.yandex.div.internal.widget.tabs.x_2

import components.ComponentDefinition
import components.InstanceFactory

import crashguard.CrashGuard

import errors.ErrorCollector

import evaluation.IdPredicate
import evaluation.StoredValueException

import execution.StatementExecutor

import functions.ReaderFunction

import io.bidmachine.AdRequest
import io.bidmachine.ApiRequest
import io.bidmachine.BidMachine
import io.bidmachine.BidMachineAd
import io.bidmachine.NetworkAdUnit
import io.bidmachine.NetworkConfig
import io.bidmachine.a4_2
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.analytics.utils.ThrowableRunnable
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.q_2
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue

import java.net.URLConnection

import org.json.JSONException

import rawjson.RawJson

import review.ReviewFallback

import statements.SimpleStatement
import statements.StorageStatement

import storage.ErrorPolicy
import storage.LoadResult
import storage.RawJsonRepository
import storage.RawJsonStorage

import storedvalues.StoredValuesController

import templates.NativeAdTemplateParams

import tracking.EventTracker

import valuetypes.StoredValueType

/**
 * Callback whose behaviour is selected by [kind]; [first] and [second] hold the values it works on.
 */
class DispatchingCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : InstanceFactory, Consumer<Any?>, x_2, NonNullConsumer<Any?>, MolocoBidTokenListener, MolocoInitializationListener, OnCompleteListener<Any?>, LazyValue<Any?>, ThrowableRunnable, ListenerSet.Event<Any?>, ListenerSet.IterationFinishedEvent<Any?> {

    /**
     * Takes second before first and stores them swapped, with first typed String; a call whose
     * third argument is statically a String resolves to this more specific overload and so ends up
     * with that string in first.
     */
    constructor(
        kind: Int,
        second: Any?,
        first: String,
    ) : this(kind, first, second)

    /**
     * Expects first to be NativeAdTemplateParams and second an ErrorCollector; storage, type and
     * JSON problems are logged to the collector rather than thrown, and the result is null
     * whenever the value is absent, expired, of an unknown type or malformed.
     */
    override fun a(name: String): Any? {
        val params = first as NativeAdTemplateParams
        val errorCollector = second as ErrorCollector
        val controller = params.storedValues as StoredValuesController
        // The stored key is the name with a prefix, so name "theme" is looked up as
        // "stored_value_theme".
        val storedValueId = "stored_value_$name"
        val repositoryHolder = controller.rawJsonRepository as AnalyticsLogger
        val repository = repositoryHolder.value as RawJsonRepository
        val ids = listOf(storedValueId)
        val result: LoadResult
        if (!ids.isEmpty()) {
            // missingIds starts with every requested id and loses each one found in the cache, so
            // after the loop it holds exactly the ids storage still has to supply.
            val missingIds = ids.toMutableSet()
            val cached = ArrayList<RawJson>(ids.size)
            val cache = repository.cache
            for (id in ids) {
                val rawJson = cache[id] as RawJson?
                if (rawJson != null) {
                    cached.add(rawJson)
                    missingIds.remove(id)
                }
            }
            // Ids not found in the cache are read from storage and cached.
            result = if (!missingIds.isEmpty()) {
                // Only SQLException and IllegalStateException from the read are wrapped with the
                // message and turned into errors; the read result then stays empty, and any other
                // exception propagates out of a.
                val errors = ArrayList<StorageException>()
                val storage = repository.storage
                val message = "Read raw jsons with ids: $missingIds"
                val exceptions = ArrayList<Exception>()
                var restored: List<RawJson> = emptyList()
                try {
                    restored = storage.readRawJsons(missingIds)
                } catch (e: SQLException) {
                    exceptions.add(RawJsonStorage.wrapException(storage, e, message))
                } catch (e: IllegalStateException) {
                    exceptions.add(RawJsonStorage.wrapException(storage, e, message))
                }
                errors.addAll(RawJsonRepository.mapErrors(exceptions))
                val loaded = LoadResult(restored, errors)
                // Only rows actually restored are cached, so after a failed read nothing is cached
                // and the next call goes to storage again.
                for (rawJson in restored) {
                    cache[rawJson.id] = rawJson
                }
                // Cache hits come before storage rows, and firstOrNull below takes the first entry
                // of this combined list.
                LoadResult(cached + loaded.data, loaded.errors)
            } else {
                LoadResult(cached, emptyList())
            }
        } else {
            result = LoadResult.EMPTY
        }
        // Errors are logged before the data is examined, so a failed read still leaves a trace
        // even though the method goes on to return null.
        for (error in result.errors) {
            errorCollector.logError(error)
        }
        val rawJson = result.data.firstOrNull()
        val storedValue = if (rawJson != null) {
            val data = rawJson.data
            if (data != null) {
                // The expiry is compared with System.currentTimeMillis, so it is read as epoch
                // milliseconds; with expiration_time 1000 and a current time of 1000 the value
                // already counts as expired because the test is >=.
                if (data.has("expiration_time")) {
                    val expirationTime = data.getLong("expiration_time")
                    // An expired value is deleted from storage and the cache and reads as absent.
                    if (System.currentTimeMillis() >= expirationTime) {
                        val expiredRepository = repositoryHolder.value as RawJsonRepository
                        val predicate = IdPredicate(storedValueId, 0)
                        val storage = expiredRepository.storage
                        val removedIds = LinkedHashSet<String>()
                        // removedIds is passed into the first statement and is only read
                        // afterwards, by the second statement and the cache eviction loop, so
                        // these steps have to keep this order.
                        val reader = ReaderFunction(storage, predicate, removedIds, 7)
                        val statements = arrayOf<StorageStatement>(SimpleStatement(1, reader))
                        val executor = storage.statementExecutor as StatementExecutor
                        // The first statement runs under ABORT_TRANSACTION, while the removal over
                        // removedIds runs under SKIP_ELEMENT so a failing id does not stop the
                        // others.
                        executor.execute(ErrorPolicy.ABORT_TRANSACTION, *statements)
                        val removal = executor.execute(ErrorPolicy.SKIP_ELEMENT, SimpleStatement(0, removedIds))
                        RawJsonRepository.mapErrors(removal.b)
                        for (id in removedIds) {
                            expiredRepository.cache.remove(id)
                        }
                        // Returning here skips type parsing entirely, so an expired value never
                        // reaches parseStoredValue.
                        return null
                    }
                }
                try {
                    // A missing "type" key makes getString throw JSONException, which the catch
                    // below logs as a declaration failure.
                    val typeName = data.getString("type")
                    // Type names match exactly and are case-sensitive, so "String" or "int" fall
                    // to null and are logged as an unknown type.
                    val type = when (typeName) {
                        "string" -> StoredValueType.STRING
                        "integer" -> StoredValueType.INTEGER
                        "boolean" -> StoredValueType.BOOLEAN
                        "number" -> StoredValueType.NUMBER
                        "color" -> StoredValueType.COLOR
                        "url" -> StoredValueType.URL
                        else -> null
                    }
                    if (type != null) {
                        StoredValuesController.parseStoredValue(data, type, name)
                    } else {
                        errorCollector.logError(
                            StoredValueException("Stored value '$name' declaration failed because of unknown type '$typeName'")
                        )
                        null
                    }
                } catch (e: JSONException) {
                    errorCollector.logError(
                        StoredValueException("Stored value '$name' declaration failed: ${e.message}", e)
                    )
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        return storedValue?.z()
    }

    override fun accept(value: Any?) {
        // Kinds 1, 3, 7, 8 and 9 have their own branches; every other kind treats first as a
        // VideoClicks.Builder.
        when (this.kind) {
            1 -> {
                val callback = first as ExtensionEmbeddingBackend.EmbeddingCallbackImpl
                val embeddingCompat = second as EmbeddingCompat
                callback.a(embeddingCompat.b.c(value.uncheckedCast()))
            }

            // For the parser kinds, first is the builder being filled, second is passed on
            // unchanged and value is the item just delivered to this consumer.
            9 -> {
                VerificationParser.f(
                    first as Verification.Builder,
                    second.uncheckedCast(),
                    value.uncheckedCast(),
                )
            }

            7 -> {
                ExtensionParser.c(first as Extension.Builder, second.uncheckedCast(), value.uncheckedCast())
            }

            8 -> {
                IconParser.f(first as Icon.Builder, second.uncheckedCast(), value.uncheckedCast())
            }

            3 -> {
                NonNullConsumerUtils.a(first.uncheckedCast(), second.uncheckedCast(), value)
            }

            else -> {
                VideoClicksParser.b(first as VideoClicks.Builder, second.uncheckedCast(), value.uncheckedCast())
            }
        }
    }

    /**
     * first is the application id and second an optional settings object; the method returns at
     * once when CrashGuard has disabled ActivationTracker.
     */
    fun activateApp() {
        val appId = first as String
        if (CrashGuard.isDisabled(ActivationTracker::class.java)) return

        val settings = second as f0_2?
        try {
            var isEnabled = false
            // A null settings object counts as auto-logging being off, so no activation task is
            // submitted.
            val isAutoLogAppEventsEnabled = settings != null && settings.j
            if (!CrashGuard.isDisabled(n0_2::class.java)) {
                // A failure here is reported to CrashGuard and leaves isEnabled false, which also
                // stops the submission below.
                try {
                    n0_2.a.e()
                    isEnabled = n0_2.g.a()
                } catch (th: Throwable) {
                    CrashGuard.report(n0_2::class.java, th)
                }
            }
            // Both checks must pass; if either is false the method returns without touching the
            // tracker.
            if (isAutoLogAppEventsEnabled && isEnabled) {
                val tracker = ActivationTracker.instance
                if (CrashGuard.isDisabled(tracker)) return
                try {
                    // Once isStarted is true every later call returns here, so the task is
                    // submitted only on the first pass that gets this far.
                    if (ActivationTracker.isStarted) return

                    // The flag is set before submitting the task, so a later call does not submit
                    // again even if this submission throws.
                    ActivationTracker.isStarted = true
                    w_2.d().execute(com.facebook.appevents.x_2(appId, 1))
                } catch (th: Throwable) {
                    CrashGuard.report(tracker, th)
                }
            } else {
                return
            }
        } catch (th2: Throwable) {
            CrashGuard.report(ActivationTracker::class.java, th2)
        }
    }

    /**
     * first is the trace section name and second the definition whose factory builds the instance
     * for the container.
     */
    override fun intercept(container: NativeAdTemplateParams): Any? {
        val name: String = first as String
        val definition: ComponentDefinition = second as ComponentDefinition
        try {
            Trace.beginSection(name)
            return definition.factory.intercept(container)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Computed on each get call from the two captured values; kinds 14 to 22 have their own
     * branches and any other kind expects first to be a displays d_2 and second a BMError.
     */
    override fun get(): Any? {
        return when (kind) {
            17 -> {
                ApiRequest.a(first as Throwable, second as URLConnection)
            }
            15 -> {
                // This branch passes second before first, as do kinds 19 and 22, so the cast types
                // follow the helper's parameter order, not the field order.
                AdRequest.d(second as NetworkConfig, first as String)
            }
            14 -> {
                AdRequest.a(first as String, second as Double)
            }
            19 -> {
                BidMachineAd.a(second as BidMachineAd, first as String)
            }
            20 -> {
                a4_2.a(first as String, second as MessageOrBuilder)
            }
            18 -> {
                BidMachine.b(first as String, second.uncheckedCast())
            }
            21 -> {
                GAMLoader.e(first as NetworkAdUnit, second as InternalGAMAd)
            }
            22 -> {
                io.bidmachine.ads.networks.gam_dynamic.f0_2.d(
                    second as io.bidmachine.ads.networks.gam_dynamic.f0_2,
                    first as String,
                )
            }
            16 -> {
                io.bidmachine.o_2.g(first as io.bidmachine.o_2, second as q_2)
            }
            else -> {
                io.bidmachine.displays.d_2.c(first as io.bidmachine.displays.d_2, second as BMError)
            }
        }
    }

    /**
     * Delivers one captured event to each listener; first is the EventTime captured with the
     * event, so every listener receives the same time, and kinds other than 26 and 27 expect
     * second to be a VideoSize.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            27 -> {
                DefaultAnalyticsCollector.A(first as AnalyticsListener.EventTime, second as CueGroup, listener as AnalyticsListener)
            }
            26 -> {
                DefaultAnalyticsCollector.k(first as AnalyticsListener.EventTime, second as Player.Commands, listener as AnalyticsListener)
            }
            else -> {
                DefaultAnalyticsCollector.v(first as AnalyticsListener.EventTime, second as VideoSize, listener as AnalyticsListener)
            }
        }
    }

    /**
     * Forwards the token and error together with the captured adapter and signal listener.
     */
    override fun onBidTokenResult(token: String?, error: MolocoAdError.ErrorType?) {
        MolocoMediationAdapter.h(first as MolocoMediationAdapter, second as MaxSignalCollectionListener, token, error)
    }

    /**
     * first is the review manager and second the activity the review flow is launched from.
     */
    override fun onComplete(task: Task<Any?>) {
        val reviewManager: com.google.android.play.core.review.c_2 = first as com.google.android.play.core.review.c_2
        val activity: ComponentActivity = second as ComponentActivity
        try {
            if (task.isSuccessful) {
                // On a successful task its result is cast to ReviewInfo and the review flow is
                // launched with completion and failure listeners attached.
                reviewManager.a(activity, task.result as ReviewInfo)
                    .addOnCompleteListener(com.smaato.sdk.core.ub.a_2(10))
                    .addOnFailureListener(com.smaato.sdk.core.ub.a_2(11))

                // save_action 1 marks the branch where the review flow was launched; both fallback
                // branches log 2 with otherwise identical fields.
                EventTracker.logEvent(Bundle().apply {
                    putString("button_interaction", "click")
                    putInt("save_action", 1)
                    putInt("grade_assignment", 5)
                    putString("style_preference", "score_guide")
                }, "assistance_rating_popup")
            } else {
                ReviewFallback.show()

                EventTracker.logEvent(Bundle().apply {
                    putString("button_interaction", "click")
                    putInt("save_action", 2)
                    putInt("grade_assignment", 5)
                    putString("style_preference", "score_guide")
                }, "assistance_rating_popup")
            }
        } catch (e: Exception) {
            ReviewFallback.show()

            EventTracker.logEvent(Bundle().apply {
                putString("button_interaction", "click")
                putInt("save_action", 2)
                putInt("grade_assignment", 5)
                putString("style_preference", "score_guide")
            }, "assistance_rating_popup")
        }
    }

    /**
     * Forwards the initialization status together with the captured adapter and completion
     * listener.
     */
    override fun onMolocoInitializationStatus(status: MolocoInitStatus?) {
        MolocoMediationAdapter.g(first as MolocoMediationAdapter, second as MaxAdapter.OnCompletionListener, status)
    }

    override fun run() {
        // Kind 23 expects first to be an analytics service a_2; any other kind hands first to the
        // c_2 helper unchecked, and both branches need second to be a Context.
        when (kind) {
            23 -> {
                io.bidmachine.analytics.service.a_2.a(
                    first as io.bidmachine.analytics.service.a_2,
                    second as Context,
                )
            }

            else -> {
                io.bidmachine.analytics.service.c_2.b(
                    first.uncheckedCast(),
                    second as Context
                )
            }
        }
    }

    /**
     * Runs after an iteration over listeners finishes, passing the captured collector and player
     * together with the listener and the collected flags, which may be null.
     */
    override fun invoke(
        listener: Any?,
        flags: FlagSet?,
    ) {
        DefaultAnalyticsCollector.Z(
            first as DefaultAnalyticsCollector,
            second as Player,
            listener as AnalyticsListener,
            flags,
        )
    }
}

// Casts to whatever type the receiving parameter expects, like a raw Java cast.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
