/*
 * Holds five untyped slots, first through fifth, and reuses them for several unrelated jobs: timed
 * subtitle cues built from a styled node tree, ad controller creation chosen by ad unit format,
 * visibility-action subscriptions for views, transport event scheduling, circular reveal drawing,
 * raw JSON reads and input-view styling. Each constructor fills the slots for one job, and each
 * method casts the slots to the types its job expects, so calling a method on an instance built
 * for another job throws at the cast. The subtitle methods share a sorted LongArray of event times
 * in second; the ad methods share a lazy format-to-unit map in fourth and a placement-type map in
 * fifth; the reveal methods share a host view, a Paint and a RevealCircle. The companion object
 * holds stateless helpers for layout spans, text alignment, label binding and table creation.
 */
package ui.view

import actions.BaseDivAlias
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import arrays.ArraySearch
import backends.BackendRegistry
import binding.ActionSubscription
import binding.BindContext
import callbacks.ViewUnbindCallback
import com.applovin.impl.ft
import com.google.android.gms.ads.internal.zzg
import com.google.android.gms.internal.ads.a9_2
import com.google.android.gms.internal.ads.h2_2
import com.google.android.gms.internal.ads.j2_2
import com.google.android.gms.internal.ads.l2_2
import com.google.android.gms.internal.ads.zzakq
import com.google.android.gms.internal.ads.zzcas
import com.google.android.gms.internal.ads.zzcqr
import com.google.android.gms.internal.ads.zzcsk
import com.google.android.gms.internal.ads.zzcsl
import com.google.android.gms.internal.ads.zzcz
import com.google.android.gms.internal.ads.zzemi
import com.google.android.gms.internal.ads.zzemn
import com.google.android.gms.internal.ads.zzfbi
import com.google.android.gms.internal.ads.zzfcn
import com.google.android.gms.internal.ads.zzfgh
import com.google.android.gms.internal.ads.zzfgt
import com.google.android.gms.internal.ads.zzhiq
import com.google.android.gms.internal.ads.zzhir
import com.moloco.sdk.e0_2
import com.moloco.sdk.g0_2
import com.moloco.sdk.internal.publisher.c0_2
import com.moloco.sdk.internal.publisher.h0_2
import com.moloco.sdk.internal.publisher.i0_2
import com.moloco.sdk.internal.publisher.l0_2
import com.moloco.sdk.internal.publisher.nativead.q_2
import com.moloco.sdk.internal.publisher.s_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.x0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k2_2
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.widgets.DivInputView
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import com.yandex.div.internal.widget.DivLayoutParams
import datacollection.DataCollectionState
import divmodel.BaseDiv
import divmodel.DivModel
import divmodel.FontWeight
import divmodel.HorizontalAlignment
import divmodel.InputDiv
import divmodel.SightAction
import divmodel.StateDiv
import divmodel.VerticalAlignment
import eventstore.EventStore
import expression.ValueExpression
import expression.ValueResolver
import factories.InstanceFactory
import fonts.TypefaceResolver
import handlers.TypedHandler
import imageads.ImageAdContent
import input.LabelForLayoutListener
import lazyvalue.LazyValue
import lazyvalue.LazyValues
import listeners.TypedListener
import observers.ExpressionSubscriber
import paths.StatePath
import providers.InstanceProvider
import queries.IdSelection
import rawjson.RawJsonEntry
import reveal.RevealCircle
import reveal.RevealHost
import scheduling.EventScheduler
import sqlite.DatabaseTracker
import state.ValueUpdater
import storage.QueryCursor
import storage.StorageDatabase
import storage.StorageOpenHelper
import subtitles.SubtitleSource
import subtitles.TextCue
import subtitles.TextCueBuilder
import support.AppHandle
import support.MathUtil
import sync.SyncGuard
import transport.PayloadEncoding
import transport.PayloadTransformer
import transport.ScheduleCallback
import transport.TransportEvent
import transportruntime.EncodedPayload
import transportruntime.TransportRuntime
import transportruntime.TransportTarget
import ttml.DeletedTextSpan
import ttml.SubtitleNode
import ttml.TextRegion
import twoway.VariableCallbacks
import validation.InputValidation
import variables.VariableMutator
import videoads.VideoAdContent
import viewsupport.SubscriberLookup
import widgets.BackgroundBinder
import widgets.LogoAdContent
import workers.WorkScheduler
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.WeakHashMap
import java.util.concurrent.Executor
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec

/**
 * Each interface works only on an instance built with the matching constructor: getCues,
 * getEventTime and getNextEventTimeIndex need the SubtitleNode constructor, and the ad factory
 * overrides a, b, c, e, f, h and i need the init-response constructor.
 */
class ViewBinder : zzakq, zzfbi, zzcsl, zzg, com.moloco.sdk.internal.c_2, SubtitleSource, InstanceFactory,
    VariableCallbacks {

    /**
     * First slot, whose meaning depends on the constructor: the subtitle root node, the init
     * response, the transport target, the reveal host as a ViewGroup, an app handle, or an
     * instance provider, among others.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot: the sorted event times for subtitles, the custom user event builder service for
     * ads, the reveal host as a View, the transport name, or a list of click trackers that
     * fireClickTrackers clears after sending.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot: the region map for subtitles, the lazy flag read by isFlagEnabled, the per-view
     * action sets used by bindActions, the payload encoding, or the reveal Paint.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fourth slot: the read-only style map, the lazy map from ad format to unit ids, the action
     * subscriptions, the current RevealCircle, or a data collection override; the reveal and
     * subscription roles change it after construction.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Fifth slot: the map of base64 image data for subtitles, placement types by unit id, the
     * marker map of views that already have an unbind callback, or the drawable shown during a
     * reveal.
     */
    @JvmField
    var fifth: Any? = null

    /**
     * Leaves all five slots null; a caller using this constructor must fill the public fields
     * before calling any method.
     */
    constructor() {
    }

    constructor(
        root: j2_2,
        styles: HashMap<String, *>,
        regions: HashMap<String, l2_2>,
        images: HashMap<String, String>
    ) {
        this.first = root
        this.third = regions
        this.fifth = images
        // The styles are wrapped read-only; zzc later hands this map to the tree when it applies
        // styles for a given time.
        this.fourth = Collections.unmodifiableMap(styles)

        // Event times go through a TreeSet, so duplicates collapse and iteration is ascending;
        // times 0, 500, 0 and 200 end up as the array [0, 200, 500], which the indexed accessors
        // read.
        val treeSet = TreeSet<Long>()
        var i = 0
        root.g(treeSet, false)
        val eventTimes = LongArray(treeSet.size)
        val iterator = treeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[i] = iterator.next()
            i++
        }
        // second holds the sorted, distinct event times; zza_5 returns their count and zzb reads
        // them by index.
        this.second = eventTimes
    }

    constructor(
        root: SubtitleNode,
        styles: HashMap<String, *>,
        regions: HashMap<String, TextRegion>,
        images: HashMap<String, String>
    ) {
        this.first = root
        this.third = regions
        this.fifth = images
        // The style map is shared read-only with applyStyles in getCues, which reads it for every
        // requested time.
        this.fourth = Collections.unmodifiableMap(styles)

        // A TreeSet sorts and deduplicates the times from collectEventTimes; for example 300, 100
        // and 300 become [100, 300], the order getNextEventTimeIndex needs for its ceiling search.
        val treeSet = TreeSet<Long>()
        var i = 0
        root.collectEventTimes(treeSet, false)
        val eventTimes = LongArray(treeSet.size)
        val iterator = treeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[i] = iterator.next()
            i++
        }
        // second is the only slot the event time accessors read, so it must stay sorted for
        // getNextEventTimeIndex to work.
        this.second = eventTimes
    }

    constructor(initResponse: x0_2, customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2) {
        this.first = initResponse
        this.second = customUserEventBuilderService
        // Both lazy values come from the same helper with a different selector; third feeds
        // isFlagEnabled and fourth feeds isAdUnitOfFormat, and neither is computed until first
        // read.
        this.third = LazyValues.of(com.moloco.sdk.internal.e(this, 1))
        this.fourth = LazyValues.of(com.moloco.sdk.internal.e(this, 0))

        // The placements of the init response are scanned once here, so placement types are fixed
        // for the life of this instance.
        val placements = initResponse.c()
        // Built-in test placements, then the native placements of the init response
        val placementTypes = mutableMapOf(
            "moloco_test_placement" to g0_2.VIDEO,
            "PdHKCrJsOy3qVIIr" to g0_2.VIDEO,
            "cZQSJpHegsQdLQGP" to g0_2.IMAGE,
            "eDpyjrZ1BZxisS1r" to g0_2.LOGO
        )
        // Only NATIVE placements are recorded; when placement.d() is false the placement maps to
        // UNKNOWN_TYPE, which makes e and i return null for it. A placement whose id equals a
        // built-in entry or an earlier placement overwrites it.
        @Suppress("UNCHECKED_CAST")
        for (placement in placements as List<com.moloco.sdk.i0_2>) {
            if (placement.c() == e0_2.NATIVE) {
                val type = if (placement.d()) placement.b().c() else g0_2.UNKNOWN_TYPE
                placementTypes[placement.id] = type
            }
        }
        // mutableMapOf yields a LinkedHashMap, which is the type e and i cast fifth back to.
        this.fifth = placementTypes
    }

    constructor(variant: Int) {
        // Only variant 7 fills the slots; any other value, such as the 6 passed by h and f, leaves
        // all five null.
        when (variant) {
            7 -> {
                this.first = LazyValues.of(com.moloco.sdk.internal.services.encryption.a_2.i)
                this.second = LazyValues.of(com.moloco.sdk.internal.services.encryption.a_2.j)
                val algorithm = LazyValues.of(com.moloco.sdk.internal.services.encryption.a_2.g)
                this.third = LazyValues.of(com.moloco.sdk.internal.services.encryption.a_2.h)
                // A fresh 256-bit key is generated on every construction with the algorithm name
                // read from the lazy value, so each instance built this way holds its own key in
                // fourth.
                val keyGenerator = KeyGenerator.getInstance(algorithm.value as String)
                keyGenerator.init(256)
                val encoded = keyGenerator.generateKey().encoded
                this.fourth = SecretKeySpec(encoded, algorithm.value as String)
                this.fifth = LazyValues.of(com.moloco.sdk.internal.services.encryption.a_2.k)
            }
            else -> {
                this.first = null
                this.second = null
                this.third = null
                this.fourth = null
                this.fifth = null
            }
        }
    }

    /**
     * Roles without a dedicated constructor, such as get, scheduleEvent, zza or fireClickTrackers,
     * need their objects placed here, or through the fields, in exactly the slot each method
     * casts.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Forces the lazy map in fourth on first call and checks the unit id against the set for that
     * format; a missing format or unit gives false. With BANNER mapped to {"b1"}, BANNER with "b1"
     * is true and REWARD_VIDEO with "b1" is false.
     */
    fun isAdUnitOfFormat(adFormat: e0_2, adUnitType: String): Boolean {
        val adFormatsToAdUnits = (this.fourth as LazyValue).value as Map<*, *>
        return (adFormatsToAdUnits[adFormat] as Set<*>?)?.contains(adUnitType) ?: false
    }

    /**
     * Returns an interstitial controller only for a unit id registered under INTERSTITIAL,
     * otherwise null.
     */
    override fun h(
        context: Context,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.i,
        adUnitId: String,
        viewVisibilityTracker: o1_2,
        externalLinkHandler: m1,
        persistentHttpRequest: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k_2,
        watermark: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a_2
    ): h0_2? {
        return if (isAdUnitOfFormat(e0_2.INTERSTITIAL, adUnitId)) {
            // This holder comes from the variant constructor's else branch, so it starts with all
            // five slots null.
            val adDataHolder = ViewBinder(6)
            h0_2(
                c0_2(
                    context,
                    appLifecycleTrackerService,
                    this.second as com.moloco.sdk.internal.services.events.c_2,
                    adUnitId,
                    persistentHttpRequest,
                    externalLinkHandler,
                    i0_2.g,
                    adDataHolder,
                    AdFormatType.INTERSTITIAL,
                    watermark
                )
            )
        } else {
            null
        }
    }

    /**
     * Same check and construction as h, but for REWARD_VIDEO units with the rewarded format; the
     * unit id is also passed a second time to the outer object.
     */
    override fun f(
        context: Context,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.i,
        adUnitId: String,
        viewVisibilityTracker: o1_2,
        externalLinkHandler: m1,
        persistentHttpRequest: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k_2,
        watermark: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a_2
    ): l0_2? {
        return if (isAdUnitOfFormat(e0_2.REWARD_VIDEO, adUnitId)) {
            val adDataHolder = ViewBinder(6)
            l0_2(
                c0_2(
                    context,
                    appLifecycleTrackerService,
                    this.second as com.moloco.sdk.internal.services.events.c_2,
                    adUnitId,
                    persistentHttpRequest,
                    externalLinkHandler,
                    i0_2.h,
                    adDataHolder,
                    AdFormatType.REWARDED,
                    watermark
                ),
                adUnitId
            )
        } else {
            null
        }
    }

    /**
     * Returns a banner controller from s_2.b for units registered under BANNER, passing the lazy
     * flag from third; any other unit gives null.
     */
    override fun a(
        context: Context,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.i,
        adUnitId: String,
        viewVisibilityTracker: o1_2,
        externalLinkHandler: m1,
        watermark: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a_2
    ): com.moloco.sdk.internal.publisher.k_2? {
        return if (isAdUnitOfFormat(e0_2.BANNER, adUnitId)) {
            s_2.b(
                context,
                appLifecycleTrackerService,
                this.second as com.moloco.sdk.internal.services.events.c_2,
                adUnitId,
                isFlagEnabled(),
                externalLinkHandler,
                watermark
            )
        } else {
            null
        }
    }

    /**
     * Same body as a: the BANNER check, the flag from third and s_2.b; null for non-banner units.
     */
    override fun b(
        context: Context,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.i,
        adUnitId: String,
        viewVisibilityTracker: o1_2,
        externalLinkHandler: m1,
        watermark: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a_2
    ): com.moloco.sdk.internal.publisher.k_2? {
        return if (isAdUnitOfFormat(e0_2.BANNER, adUnitId)) {
            s_2.b(
                context,
                appLifecycleTrackerService,
                this.second as com.moloco.sdk.internal.services.events.c_2,
                adUnitId,
                isFlagEnabled(),
                externalLinkHandler,
                watermark
            )
        } else {
            null
        }
    }

    /**
     * Same body as a and b, so a banner unit gets the same kind of controller whichever of the
     * three overrides is called.
     */
    override fun c(
        context: Context,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.i,
        adUnitId: String,
        viewVisibilityTracker: o1_2,
        externalLinkHandler: m1,
        watermark: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a_2
    ): com.moloco.sdk.internal.publisher.k_2? {
        return if (isAdUnitOfFormat(e0_2.BANNER, adUnitId)) {
            s_2.b(
                context,
                appLifecycleTrackerService,
                this.second as com.moloco.sdk.internal.services.events.c_2,
                adUnitId,
                isFlagEnabled(),
                externalLinkHandler,
                watermark
            )
        } else {
            null
        }
    }

    /**
     * For NATIVE units, the placement type recorded in fifth selects the lazy requirements value:
     * IMAGE uses q_2.b, VIDEO q_2.c and LOGO q_2.d. UNKNOWN_TYPE or a missing entry gives null.
     */
    override fun e(
        context: Context,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.i,
        audioService: com.moloco.sdk.internal.services.m_2,
        adUnitId: String,
        viewVisibilityTracker: o1_2,
        externalLinkHandler: m1,
        persistentHttpRequest: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k_2
    ): com.moloco.sdk.internal.publisher.nativead.f? {
        if (isAdUnitOfFormat(e0_2.NATIVE, adUnitId)) {
            // A unit listed under NATIVE in fourth but absent from fifth reads as null here and
            // falls through to the else branch.
            val placementType = (this.fifth as LinkedHashMap<*, *>)[adUnitId] as g0_2?
            val customUserEventBuilderService = this.second as com.moloco.sdk.internal.services.events.c_2
            return when (placementType) {
                g0_2.IMAGE -> com.moloco.sdk.internal.publisher.nativead.f(
                    context,
                    appLifecycleTrackerService,
                    customUserEventBuilderService,
                    audioService,
                    adUnitId,
                    viewVisibilityTracker,
                    externalLinkHandler,
                    persistentHttpRequest,
                    q_2.b.value as NativeAdOrtbRequestRequirements.Requirements
                )
                g0_2.VIDEO -> com.moloco.sdk.internal.publisher.nativead.f(
                    context,
                    appLifecycleTrackerService,
                    customUserEventBuilderService,
                    audioService,
                    adUnitId,
                    viewVisibilityTracker,
                    externalLinkHandler,
                    persistentHttpRequest,
                    q_2.c.value as NativeAdOrtbRequestRequirements.Requirements
                )
                g0_2.LOGO -> com.moloco.sdk.internal.publisher.nativead.f(
                    context,
                    appLifecycleTrackerService,
                    customUserEventBuilderService,
                    audioService,
                    adUnitId,
                    viewVisibilityTracker,
                    externalLinkHandler,
                    persistentHttpRequest,
                    q_2.d.value as NativeAdOrtbRequestRequirements.Requirements
                )
                else -> null
            }
        }
        // Non-native units also reach this return.
        return null
    }

    /**
     * Like e, but each placement type builds a template from its own content object plus the link
     * handler and requirements, and the lazy flag from third is passed along; unknown types give
     * null.
     */
    override fun i(
        context: Context,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.i,
        adUnitId: String,
        viewVisibilityTracker: o1_2,
        externalLinkHandler: m1,
        persistentHttpRequest: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k_2
    ): com.moloco.sdk.internal.publisher.nativead.c_2? {
        if (isAdUnitOfFormat(e0_2.NATIVE, adUnitId)) {
            val placementType = (this.fifth as LinkedHashMap<*, *>)[adUnitId] as g0_2?
            val customUserEventBuilderService = this.second as com.moloco.sdk.internal.services.events.c_2
            return when (placementType) {
                g0_2.IMAGE -> {
                    val flagEnabled = isFlagEnabled()
                    val requirements = q_2.b.value as NativeAdOrtbRequestRequirements.Requirements
                    val content = ImageAdContent(28)
                    val template = com.moloco.sdk.internal.publisher.nativead.g(
                        content,
                        externalLinkHandler,
                        requirements
                    )
                    com.moloco.sdk.internal.publisher.nativead.c_2(
                        context,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        flagEnabled,
                        template,
                        viewVisibilityTracker,
                        externalLinkHandler,
                        persistentHttpRequest
                    )
                }
                g0_2.VIDEO -> {
                    val flagEnabled = isFlagEnabled()
                    val requirements = q_2.c.value as NativeAdOrtbRequestRequirements.Requirements
                    val content = VideoAdContent(27)
                    val template = com.moloco.sdk.internal.publisher.nativead.g(
                        content,
                        externalLinkHandler,
                        requirements
                    )
                    com.moloco.sdk.internal.publisher.nativead.c_2(
                        context,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        flagEnabled,
                        template,
                        viewVisibilityTracker,
                        externalLinkHandler,
                        persistentHttpRequest
                    )
                }
                g0_2.LOGO -> {
                    val flagEnabled = isFlagEnabled()
                    val requirements = q_2.d.value as NativeAdOrtbRequestRequirements.Requirements
                    val content = LogoAdContent()
                    // Only the logo content gets the link handler assigned on the content itself
                    // before the template is built from it.
                    content.linkHandler = externalLinkHandler
                    val template = com.moloco.sdk.internal.publisher.nativead.g(
                        content,
                        externalLinkHandler,
                        requirements
                    )
                    com.moloco.sdk.internal.publisher.nativead.c_2(
                        context,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        flagEnabled,
                        template,
                        viewVisibilityTracker,
                        externalLinkHandler,
                        persistentHttpRequest
                    )
                }
                else -> null
            }
        }
        return null
    }

    /**
     * Reads the lazy Boolean in third, computing it on first call; it is only valid on instances
     * built from an init response.
     */
    fun isFlagEnabled(): Boolean = (this.third as LazyValue).value as Boolean

    /**
     * Passes the view together with the objects in second, third and fourth to the object in
     * fifth, then hands the result to the object in first.
     */
    override fun zza(view: View) {
        val result = (this.fifth as zzemi).d.zza(
            this.second as zzfgt, this.third as zzfgh, view, this.fourth as zzemn
        )
        (this.first as zzcas).zzc(result)
    }

    /**
     * The component is fetched from the provider in fifth and passed through zzhiq.zzb before it
     * is returned.
     */
    override fun zza_6(): zzcqr {
        val component = (this.fifth as zzhir).zzb() as zzcsk
        zzhiq.zzb(component)
        return component
    }

    override fun zza(): zzfcn = (this.fifth as zzhir).zzb() as zzfcn

    override fun zzb() {
    }

    override fun zzc() {
    }

    /**
     * Builds a new EventScheduler on every call from the five providers; the slot order must match
     * the constructor order: executor, backend registry, work scheduler, event store, sync guard.
     * third is read through a different provider type from the others.
     */
    override fun get(): Any {
        val executor = (this.first as InstanceProvider).get() as Executor
        val backendRegistry = (this.second as InstanceProvider).get() as BackendRegistry
        val workScheduler = (this.third as com.facebook.applinks.c_2).get() as WorkScheduler
        val eventStore = (this.fourth as InstanceProvider).get() as EventStore
        val syncGuard = (this.fifth as InstanceProvider).get() as SyncGuard
        return EventScheduler(executor, backendRegistry, workScheduler, eventStore, syncGuard)
    }

    /**
     * Builds the cues shown at time l: image references and per-region text are collected from the
     * tree, the styles in fourth are applied, then every image becomes a bitmap cue and every text
     * region a text cue, with all image cues before the text cues.
     */
    override fun zzc(l: Long): List<*> {
        val root = this.first as j2_2

        val imagePairs = ArrayList<Pair<String, String>>()
        root.h(l, root.h, imagePairs)

        // The TreeMap keys text builders by region id, so text cues come out in region id order.
        val textCues = TreeMap<String, zzcz>()
        root.j(l, false, root.h, textCues)

        @Suppress("UNCHECKED_CAST")
        val regions = this.third as HashMap<String, l2_2>
        @Suppress("UNCHECKED_CAST")
        root.i(l, this.fourth as Map<String, Any>, regions, root.h, textCues)

        val list = ArrayList<Any?>()
        val size = imagePairs.size
        for (index in 0 until size) {
            val pair = imagePairs[index]
            @Suppress("UNCHECKED_CAST")
            val s = (this.fifth as HashMap<String, String>)[pair.second]
            // Image references with no data in fifth produce no cue.
            if (s != null) {
                // The stored image is base64 text; flag 0 is the default decoding mode.
                val imageData = Base64.decode(s, 0)
                val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

                // The region named by the image reference must be in the region map, or the !!
                // throws here.
                val region = regions[pair.first]!!
                val builder = zzcz()
                builder.zzc(bitmap)
                builder.zzh(region.b)
                builder.zzi(0)
                builder.zze(region.c, 0)
                builder.zzf(region.e)
                builder.zzk(region.f)
                builder.zzd(region.g)
                builder.zzo(region.j)
                list.add(builder.zzp())
            }
        }

        for ((regionId, value2) in textCues.entries) {
            val region = regions[regionId]!!

            val spannable = value2.zzq() as SpannableStringBuilder
            // Text under any h2_2 span is cut out before whitespace clean-up, so the gap it leaves
            // is collapsed by the passes below.
            for (span in spannable.getSpans(0, spannable.length, h2_2::class.java)) {
                spannable.replace(spannable.getSpanStart(span), spannable.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into one
            var i = 0
            while (i < spannable.length) {
                if (spannable[i] == ' ') {
                    val j = i + 1
                    var j1 = j
                    while (j1 < spannable.length && spannable[j1] == ' ') {
                        j1++
                    }
                    val i3 = j1 - j
                    if (i3 > 0) {
                        // With "a   b", i stops at index 1, j1 runs to 4, i3 is 2 and delete(1, 3)
                        // leaves "a b".
                        spannable.delete(i, i3 + i)
                    }
                }
                i++
            }
            // After collapsing, at most one leading space can remain, so one deletion removes it.
            if (spannable.length > 0 && spannable[0] == ' ') {
                spannable.delete(0, 1)
            }
            i = 0
            // Removes a space right after a line break; runs are already a single space, so one
            // deletion per break is enough.
            while (i < spannable.length - 1) {
                val j = i + 1
                if (spannable[i] == '\n' && spannable[j] == ' ') {
                    spannable.delete(j, j + 1)
                }
                i = j
            }
            // Drops a single trailing space left after collapsing.
            if (spannable.length > 0 && spannable[spannable.length - 1] == ' ') {
                spannable.delete(spannable.length - 1, spannable.length)
            }
            i = 0
            // Removes a space right before a line break; for "a \nb" the space at index 1 goes and
            // the text becomes "a\nb".
            while (i < spannable.length - 1) {
                val j = i + 1
                if (spannable[i] == ' ' && spannable[j] == '\n') {
                    spannable.delete(i, j)
                }
                i = j
            }
            // Only one trailing line break is removed.
            if (spannable.length > 0 && spannable[spannable.length - 1] == '\n') {
                spannable.delete(spannable.length - 1, spannable.length)
            }

            // Region position, size and text size are copied onto the builder after the text is
            // cleaned.
            value2.zze(region.c, region.d)
            value2.zzf(region.e)
            value2.zzh(region.b)
            value2.zzk(region.f)
            value2.zzn(region.i, region.h)
            value2.zzo(region.j)
            list.add(value2.zzp())
        }

        return list
    }

    /**
     * Ignores a null id and the id already stored in first; otherwise builds a state path from the
     * state div's divId, then its id, then an empty string, to the selected id, and hands it to
     * the Div2View in fourth with true.
     */
    override fun onSelectionChanged(pageId: Any?) {
        val selectedTabId = pageId as String?
        if (selectedTabId != null && selectedTabId != this.first as String?) {
            val controller = this.third as StateDiv
            val currentPageId = controller.divId ?: controller.id ?: ""
            val action = (this.second as StatePath).append(currentPageId, selectedTabId)
            (this.fourth as Div2View).G(action, true)
        }
    }

    /**
     * Forwards to the state layout held in fifth.
     */
    override fun setValueUpdater(valueUpdater: ValueUpdater) {
        (this.fifth as DivStateLayout).setValueUpdater(valueUpdater)
    }

    /**
     * Count of distinct event times gathered at construction.
     */
    override fun zza_5(): Int {
        return (this.second as LongArray).size
    }

    override fun getEventTimeCount(): Int {
        return (this.second as LongArray).size
    }

    /**
     * i must lie in 0 until the count; an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getEventTime(i: Int): Long {
        return (this.second as LongArray)[i]
    }

    /**
     * Same lookup as getEventTime, over the same sorted array.
     */
    override fun zzb(i: Int): Long {
        return (this.second as LongArray)[i]
    }

    /**
     * Builds the cues shown at timeUs: images and per-region text are collected from the node
     * tree, styles from fourth applied, then image cues are added before text cues, which come out
     * in region id order from the TreeMap.
     */
    override fun getCues(timeUs: Long): List<TextCue> {
        val root = this.first as SubtitleNode

        val imagePairs = ArrayList<Pair<String, String>>()
        root.collectImages(timeUs, root.regionId, imagePairs)

        val textCues = TreeMap<String, TextCueBuilder>()
        root.collectText(timeUs, false, root.regionId, textCues)

        @Suppress("UNCHECKED_CAST")
        val regions = this.third as HashMap<String, TextRegion>
        @Suppress("UNCHECKED_CAST")
        root.applyStyles(timeUs, this.fourth as Map<String, Any>, regions, root.regionId, textCues)

        val list = ArrayList<TextCue>()
        for (pair in imagePairs) {
            @Suppress("UNCHECKED_CAST")
            val s = (this.fifth as HashMap<String, String>)[pair.second] ?: continue
            val imageData = Base64.decode(s, 0)
            val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

            // The region named by the image must be present, or the !! throws.
            val region = regions[pair.first]!!
            // The bitmap cue has no text or alignment and takes its line, anchor, position, width,
            // height and vertical type from the region.
            list.add(
                TextCue(
                    null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                    Int.MIN_VALUE, -3.4028235E38f, region.width, region.height, false, -16777216,
                    region.verticalType, 0.0f
                )
            )
        }

        for ((regionId, value2) in textCues.entries) {
            val region = regions[regionId]!!
            val spannable = value2.text as SpannableStringBuilder
            // Text under DeletedTextSpan is cut before the whitespace passes, so removed words
            // leave no doubled spaces.
            for (span in spannable.getSpans(0, spannable.length, DeletedTextSpan::class.java)) {
                spannable.replace(spannable.getSpanStart(span), spannable.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into one
            var i = 0
            while (i < spannable.length) {
                if (spannable[i] == ' ') {
                    val j = i + 1
                    var j1 = j
                    while (j1 < spannable.length && spannable[j1] == ' ') {
                        j1++
                    }
                    val i3 = j1 - j
                    if (i3 > 0) {
                        // With "x  y", i is 1, j1 stops at 3, i3 is 1 and delete(1, 2) leaves "x
                        // y".
                        spannable.delete(i, i3 + i)
                    }
                }
                i++
            }
            // At most one leading space survives the collapse, so one deletion clears it.
            if (spannable.length > 0 && spannable[0] == ' ') {
                spannable.delete(0, 1)
            }
            i = 0
            // Removes a space that follows a line break, so wrapped lines do not start with a
            // space.
            while (i < spannable.length - 1) {
                val j = i + 1
                if (spannable[i] == '\n' && spannable[j] == ' ') {
                    spannable.delete(j, j + 1)
                }
                i = j
            }
            // Drops one trailing space.
            if (spannable.length > 0 && spannable[spannable.length - 1] == ' ') {
                spannable.delete(spannable.length - 1, spannable.length)
            }
            i = 0
            // Removes a space that precedes a line break, so lines do not end with a space.
            while (i < spannable.length - 1) {
                val j = i + 1
                if (spannable[i] == ' ' && spannable[j] == '\n') {
                    spannable.delete(i, j)
                }
                i = j
            }
            // Only one trailing line break is removed.
            if (spannable.length > 0 && spannable[spannable.length - 1] == '\n') {
                spannable.delete(spannable.length - 1, spannable.length)
            }

            // Layout fields come from the region after clean-up; size takes the region width.
            value2.line = region.line
            value2.lineType = region.lineType
            value2.lineAnchor = region.lineAnchor
            value2.position = region.position
            value2.size = region.width
            value2.textSizeType = region.textSizeType
            value2.textSize = region.textSize
            value2.verticalType = region.verticalType
            list.add(value2.build())
        }

        return list
    }

    /**
     * Runs a ceiling search over the sorted event times; a result past the end means no later
     * event and becomes -1. For times [0, 200, 500], a search result of 3 returns -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val eventTimesUs = this.second as LongArray
        val ceilIndex = ArraySearch.binarySearchCeil(eventTimesUs, timeUs, false)
        return if (ceilIndex >= eventTimesUs.size) -1 else ceilIndex
    }

    /**
     * Reconciles the visibility actions bound to a view: kept actions keep their subscriptions,
     * dropped ones are closed, new ones get an observer on isEnabled. fifth marks views that
     * already have an unbind callback, third maps each view to its action set, and fourth maps
     * each action to its subscription.
     */
    fun bindActions(view: View, div2View: Div2View, actions: List<SightAction>, resolver: ValueResolver, div: DivModel) {
        @Suppress("UNCHECKED_CAST")
        val subscribedViews = this.fifth as WeakHashMap<View, Unit>
        // The unbind callback is registered once per view; the marker in fifth stops repeat
        // registrations on later binds of the same view.
        if (!subscribedViews.containsKey(view) && view is ExpressionSubscriber) {
            view.addSubscription(ViewUnbindCallback(2, this, view))
            subscribedViews[view] = Unit
        }
        @Suppress("UNCHECKED_CAST")
        val actionsByView = this.third as WeakHashMap<View, MutableSet<SightAction>>
        val previous: Set<SightAction> = actionsByView[view] ?: emptySet()
        // Example: previous {A, B} and new list [B, C] give retained {B}; A's subscription is
        // closed, C gets a new one, and the view's set becomes {B, C}.
        val retained = actions.intersect(previous)
        val updated = retained.toMutableSet()
        @Suppress("UNCHECKED_CAST")
        val subscriptions = this.fourth as HashMap<SightAction, ActionSubscription>
        for (action in previous) {
            if (!retained.contains(action)) {
                val subscription = subscriptions.remove(action)
                if (subscription != null) {
                    subscription.disposable.close()
                }
            }
        }
        for (action in actions) {
            if (!retained.contains(action)) {
                updated.add(action)
                // Clears any subscription the action still has, possibly on another view, before
                // subscribing again, so one action never holds two observers.
                unbindAction(action)
                val disposable = action.isEnabled
                    .observe(resolver, com.moloco.sdk.acm.http.a_2(this, div2View, resolver, view, div, action, 1))
                // The subscription keeps a reference to the view so unbindAction can later find
                // the view's action set.
                subscriptions[action] = ActionSubscription(disposable, view)
            }
        }
        // The weak maps let entries disappear once a view is no longer referenced elsewhere.
        actionsByView[view] = updated
    }

    /**
     * Closes the action's subscription and removes the action from its view's set; returns early
     * when the action has no subscription or the view is gone, in which case only the subscription
     * is closed.
     */
    fun unbindAction(action: SightAction) {
        @Suppress("UNCHECKED_CAST")
        val subscription = (this.fourth as HashMap<SightAction, ActionSubscription>).remove(action) ?: return
        subscription.disposable.close()
        val view = subscription.viewRef.get() as View? ?: return
        @Suppress("UNCHECKED_CAST")
        (this.third as WeakHashMap<View, MutableSet<SightAction>>)[view]?.remove(action)
    }

    /**
     * Wraps the event into an internal event stamped with the event and uptime clocks, the name
     * from second and the payload transformed and tagged with the encoding from third, then queues
     * it on the scheduler's executor with the target set to the event's priority.
     */
    fun scheduleEvent(event: TransportEvent, callback: ScheduleCallback) {
        val target = this.first as TransportTarget
        val name = this.second as String
        // A null transformer throws before anything is built or queued.
        val transformer = this.fourth as PayloadTransformer? ?: throw NullPointerException("Null transformer")
        val encoding = this.third as PayloadEncoding
        val runtime = this.fifth as TransportRuntime
        val prioritized = target.withPriority(event.priority)
        val builder = a9_2()
        builder.h = HashMap<String, String>()
        builder.f = runtime.eventClock.getTime()
        builder.g = runtime.uptimeClock.getTime()
        builder.b = name
        builder.d = EncodedPayload(encoding, transformer.apply(event.payload) as ByteArray)
        builder.c = null
        val internalEvent = builder.b()
        // The runtime's scheduler must be an EventScheduler, such as the one get builds, because
        // its executor is used directly.
        val scheduler = runtime.scheduler as EventScheduler
        scheduler.executor.execute(ft(scheduler, prioritized, callback, internalEvent, 21))
    }

    /**
     * Sends the trackers in second at most once: second is cleared afterwards, so later calls with
     * a null list do nothing.
     */
    fun fireClickTrackers(lastClickPosition: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g) {
        @Suppress("UNCHECKED_CAST")
        val trackers = this.second as List<String>?
        if (trackers != null) {
            val list = (this.fourth as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i).d()
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.g0_2.h(
                this.fifth as k2_2,
                trackers,
                list,
                this.first as com.moloco.sdk.internal.services.events.c_2,
                lastClickPosition
            )
            this.second = null
        }
    }

    /**
     * Appends the listener with its type to the list in second; duplicates are kept, in call
     * order.
     */
    fun registerTypedListener(listener: TypedListener, type: Class<*>) {
        @Suppress("UNCHECKED_CAST")
        (this.second as ArrayList<kotlin.Pair<Any, Class<*>>>).add(kotlin.Pair(listener, type))
    }

    /**
     * Appends the handler with its type to the list in fourth; nothing is deduplicated.
     */
    fun registerHandler(handler: TypedHandler, type: Class<*>) {
        @Suppress("UNCHECKED_CAST")
        (this.fourth as ArrayList<kotlin.Pair<Any, Class<*>>>).add(kotlin.Pair(handler, type))
    }

    /**
     * Apply background of a view.
     */
    fun applyBackground(view: DivInputView, context: BindContext, newDiv: InputDiv, oldDiv: InputDiv?) {
        val rootExpresser = context.resolver
        val nativeInterface = newDiv.nativeInterface
        // A color that evaluates to 0 counts as no color, so the native background is not tinted
        // and bgDrawable stays null.
        val bgColor = nativeInterface?.color
            ?.let { (it.evaluate(rootExpresser) as Number).toInt() }
            ?.takeIf { it != 0 }

        val bgDrawable: Drawable? = if (bgColor != null) {
            // The tint goes onto the view's own native background; if the view has none,
            // bgDrawable is null as well.
            view.`getNativeBackground$div_release`()?.also {
                it.setTint(bgColor)
            }
        } else {
            null
        }

        // The same subscriber list is used for both the background and the decorations, so both
        // are tied to the same view.
        val bgList = SubscriberLookup.subscriberOf(view)
        (this.first as BackgroundBinder).bindBackground(view, context, newDiv, oldDiv, bgList, bgDrawable)
        BackgroundBinder.bindDecorations(view, newDiv, oldDiv, rootExpresser, bgList)
    }

    /**
     * Set font family for a text view.
     */
    fun applyTypeface(view: DivInputView, div: InputDiv, resolver: ValueResolver) {
        // Family and numeric weight may be absent and pass through as null; the enum weight is
        // always evaluated, and the resolver in second combines all three into one Typeface.
        val fontFamily = div.fontFamily?.evaluate(resolver) as String?
        val fontWeight = div.fontWeight.evaluate(resolver) as FontWeight
        val fontWeightValue = div.fontWeightValue?.evaluate(resolver) as Long?
        view.setTypeface((this.second as TypefaceResolver).resolve(fontFamily, fontWeight, fontWeightValue))
    }

    /**
     * Reads the rows for the given ids into a list sized to the id count; the list holds one entry
     * per returned row.
     */
    fun readRawJson(ids: LinkedHashSet<String>): ArrayList<RawJsonEntry> {
        val list = ArrayList<RawJsonEntry>(ids.size)
        val selection = IdSelection(ids, 27)
        val helper = this.first as com.facebook.applinks.c_2
        val tracker = helper.c as DatabaseTracker
        // Under the tracker's lock the readable database is opened, the open count raised and the
        // calling thread recorded, so concurrent readers update the tracker one at a time.
        val database = synchronized(tracker) {
            tracker.database = (tracker.openHelper as StorageOpenHelper).readableDatabase
            tracker.openCount++
            @Suppress("UNCHECKED_CAST")
            (tracker.openingThreads as LinkedHashSet<Thread>).add(Thread.currentThread())
            (tracker.database as SQLiteDatabase?)!!
        }
        val storage = helper.q(database)
        val query = QueryCursor(
            DatabaseCloseAction(storage, 1),
            io.bidmachine.media3.exoplayer.analytics.n_2(15, storage, selection)
        )
        // use closes the query even when reading a row throws.
        query.use {
            val cursor = it.open()
            // An empty result returns an empty list without touching any row.
            if (cursor.count != 0 && cursor.moveToFirst()) {
                do {
                    val row = RawJsonRow(this, cursor)
                    list.add(RawJsonEntry(row.id, row.data))
                    // Each row is marked consumed right after its id and data are copied into an
                    // entry.
                    row.consumed = true
                } while (cursor.moveToNext())
            }
        }
        return list
    }

    /**
     * Prepares reveal drawing on a host that is both a ViewGroup and a View; setWillNotDraw(false)
     * makes the host's draw run, and the Paint starts with color 0, whose zero alpha makes
     * drawWithReveal skip the rectangle until setPaintColor is called.
     */
    constructor(host: RevealHost) {
        this.first = host as ViewGroup

        val view = host as View
        this.second = view
        view.setWillNotDraw(false)

        Path()
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.third = paint
        paint.color = 0
    }

    /**
     * Invalidates so the new color shows on the next draw; a color with zero alpha turns the
     * rectangle off.
     */
    fun setPaintColor(color: Int) {
        (this.third as Paint).color = color
        (this.second as View).invalidate()
    }

    /**
     * The drawable is only drawn while a reveal circle is set, centred on it.
     */
    fun setDrawable(drawable: Drawable?) {
        this.fifth = drawable
        (this.second as View).invalidate()
    }

    /**
     * Stores a copy of the circle, reusing the stored object when one exists, and a null circle
     * clears the reveal. When the radius is within 0.0001 of the distance to the furthest corner
     * or above it, the stored radius becomes Float.MAX_VALUE, which the other reveal methods read
     * as fully revealed.
     */
    fun setRevealCircle(circle: RevealCircle?) {
        val view = this.second as View
        if (circle == null) {
            this.fourth = null
        } else {
            val current = this.fourth as RevealCircle?
            if (current == null) {
                this.fourth = RevealCircle(circle)
            } else {
                val centerX = circle.centerX
                val centerY = circle.centerY
                val radius = circle.radius
                current.centerX = centerX
                current.centerY = centerY
                current.radius = radius
            }
            // A radius reaching the furthest corner means the reveal covers the whole view
            if (circle.radius + 0.0001f >= MathUtil.distanceToFurthestCorner(
                    circle.centerX, circle.centerY, view.width, view.height
                )
            ) {
                (this.fourth as RevealCircle).radius = Float.MAX_VALUE
            }
        }
        view.invalidate()
    }

    /**
     * Returns a copy, so changing it does not touch the stored circle; the Float.MAX_VALUE marker
     * is turned back into the corner distance for the current view size, so the returned radius
     * follows later resizes.
     */
    fun getRevealCircle(): RevealCircle? {
        val current = this.fourth as RevealCircle?
        if (current == null) {
            return null
        }
        val circle = RevealCircle(current)
        if (circle.radius == Float.MAX_VALUE) {
            val centerX = circle.centerX
            val centerY = circle.centerY
            val view = this.second as View
            circle.radius = MathUtil.distanceToFurthestCorner(centerX, centerY, view.width, view.height)
        }
        return circle
    }

    /**
     * Draws the host's own content, then the full-size rectangle when the paint has any alpha,
     * then the drawable moved so its bounds' centre sits on the circle centre.
     */
    fun drawWithReveal(canvas: Canvas) {
        val current = this.fourth as RevealCircle?
        val isRevealDone = current == null || current.radius == Float.MAX_VALUE
        val paint = this.third as Paint
        val host = this.first as ViewGroup
        val view = this.second as View
        if (!isRevealDone) {
            (host as RevealHost).drawSuper(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0f, 0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        } else {
            (host as RevealHost).drawSuper(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0f, 0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        }
        val drawable = this.fifth as Drawable?
        if (drawable != null && this.fourth as RevealCircle? != null) {
            val bounds = drawable.bounds
            // Bounds of 40 by 20 and centre (100, 50) give dx 80 and dy 40.
            val dx = (this.fourth as RevealCircle).centerX - bounds.width() / 2f
            val dy = (this.fourth as RevealCircle).centerY - bounds.height() / 2f

            canvas.translate(dx, dy)
            (this.fifth as Drawable).draw(canvas)
            // The translation is undone so drawing after this call is not shifted.
            canvas.translate(-dx, -dy)
        }
    }

    /**
     * True only when the host reports itself opaque and no partial reveal is in progress, meaning
     * there is no circle or the circle covers the whole view.
     */
    fun isRevealClipped(): Boolean {
        val opaque = (this.first as RevealHost).isOpaqueSuper()
        var result = false
        if (opaque) {
            val current = this.fourth as RevealCircle?
            if (current == null || current.radius == Float.MAX_VALUE) {
                result = true
            }
        }
        return result
    }

    @Synchronized
    fun isDataCollectionEnabled(): Boolean {
        val override = this.fourth as Boolean?
        val enabled: Boolean
        if (override != null) {
            enabled = override
        } else {
            enabled = try {
                val app = this.first as AppHandle
                app.checkNotDeleted()
                val state = app.dataCollectionProvider.get() as DataCollectionState
                synchronized(state) {
                    state.enabled
                }
            } catch (e: IllegalStateException) {
                false
            }
        }
        Log.isLoggable("FirebaseCrashlytics", 3)
        return enabled
    }

    companion object {

        @JvmStatic
        fun newDatabaseException(
            binder: ViewBinder,
            e1: RuntimeException,
            reason: String,
        ): DatabaseAccessException {
            // For reason "read" the message is "Unexpected exception on database access: read",
            // with e1 as the cause.
            return DatabaseAccessException("Unexpected exception on database access: $reason", e1, null)
        }

        @JvmStatic
        fun getColumnIndexOrThrow(binder: ViewBinder, cursor: Cursor, columnName: String): Int {
            // getColumnIndex gives -1 for a missing column; this turns that into an
            // IllegalStateException naming the column.
            val index = cursor.getColumnIndex(columnName)
            if (index < 0) {
                throw IllegalStateException("Column '$columnName' not found in cursor")
            }
            return index
        }

        /**
         * Stores the validation result for id as "true" or "false" in the validation variable,
         * then sets the label's labelFor to the input when invalid and clears it when valid. If
         * the view is laid out with no pending layout the label is resolved now; otherwise a
         * layout listener does it later. A missing label is logged, not thrown.
         */
        @JvmStatic
        fun bindLabelFor(
            binder: ViewBinder,
            validation: InputValidation,
            id: String,
            view: DivInputView,
            div2View: Div2View,
            resolver: ValueResolver
        ) {
            val state = validation.validator.isValid(id)
            val targetId = state.toString()
            VariableMutator.setVariable(div2View, validation.variableName, targetId, resolver)
            val idInDiv = validation.labelId
            // The error is built once up front and shared by both failure branches and the
            // deferred listener.
            val err = IllegalArgumentException(
                "Can't find label with id '$idInDiv'"
            )
            val dataLocator = div2View.dataTag
            val rootDiv = div2View.divData
            val errorCollector = (binder.fifth as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i).b(
                rootDiv, dataLocator
            )
            val valueExpresser = div2View.`getViewComponent$div_release`().g()

            if (view.isLaidOut && !view.isLayoutRequested) {
                val labelId = valueExpresser.viewIdFor(idInDiv)
                // A view id of -1 is treated the same as a label missing from the view tree.
                if (labelId != -1) {
                    val label = view.rootView.findViewById<View>(labelId)
                    if (label != null) {
                        // Only an invalid input points its label at itself
                        label.labelFor = if (!state) view.id else View.NO_ID
                    } else {
                        errorCollector.logError(err)
                    }
                } else {
                    errorCollector.logError(err)
                }
            } else {
                view.addOnLayoutChangeListener(
                    LabelForLayoutListener(valueExpresser, validation, view, state, errorCollector, err)
                )
            }
        }

        /**
         * Updates column and row span of [view] from [div].
         */
        @JvmStatic
        fun applyLayoutSizes(view: View, resolver: ValueResolver, div: BaseDiv) {
            val widthObject = div.columnSpan()
            val widthValue = view.layoutParams
            if (widthValue is DivLayoutParams) {
                // A span of 0 or less falls back to delegate.d, so an expression giving 0 restores
                // that default while 3 is stored as is; layout is requested only when the span
                // changed.
                val size = sizeOf(widthObject, resolver)
                if (widthValue.a() != size) {
                    val delegate = widthValue.e
                    delegate.c = if (size <= 0) delegate.d as Number else size
                    view.requestLayout()
                }
            }
            val heightObject = div.rowSpan()
            val heightValue = view.layoutParams
            if (heightValue is DivLayoutParams) {
                // The row span follows the same rules as the column span, compared against c()
                // instead of a().
                val size = sizeOf(heightObject, resolver)
                if (heightValue.c() != size) {
                    val delegate = heightValue.f
                    delegate.c = if (size <= 0) delegate.d as Number else size
                    view.requestLayout()
                }
            }
        }

        /**
         * Evaluates [expression] clamped to the Int range; 1 when there is no expression.
         */
        private fun sizeOf(expression: ValueExpression<*>?, resolver: ValueResolver): Int {
            if (expression == null) {
                return 1
            }
            val value = (expression.evaluate(resolver) as Number).toLong()
            // Shifting right by 31 leaves 0 or -1 only for values that fit an Int; 3000000000
            // shifts to 1 and clamps to Int.MAX_VALUE, while -5 shifts to -1 and is kept.
            val high = value shr 31
            return if (high != 0L && high != -1L) {
                if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
            } else {
                value.toInt()
            }
        }

        /**
         * Apply gravity and text alignment of a view.
         */
        @JvmStatic
        fun applyTextAlignment(view: DivInputView, horizontal: HorizontalAlignment?, vertical: VerticalAlignment?) {
            view.gravity = s_2.T(horizontal, vertical)
            // LEFT and START both map to view start and RIGHT and END to view end, so the result
            // follows layout direction; null falls back to view start.
            view.textAlignment = when (horizontal) {
                HorizontalAlignment.LEFT -> View.TEXT_ALIGNMENT_VIEW_START
                HorizontalAlignment.CENTER -> View.TEXT_ALIGNMENT_CENTER
                HorizontalAlignment.RIGHT -> View.TEXT_ALIGNMENT_VIEW_END
                HorizontalAlignment.START -> View.TEXT_ALIGNMENT_VIEW_START
                HorizontalAlignment.END -> View.TEXT_ALIGNMENT_VIEW_END
                else -> View.TEXT_ALIGNMENT_VIEW_START
            }
        }

        /**
         * Creates the storage tables if they do not exist.
         */
        @JvmStatic
        fun createTables(db: StorageDatabase) {
            // IF NOT EXISTS makes each statement leave an existing table and its rows in place, so
            // running this again changes nothing for tables already present.
            try {

                // The Cards table
                db.execSql(
                    "\n    CREATE TABLE IF NOT EXISTS cards(\n    layout_id TEXT NOT NULL PRIMARY KEY,\n    card_data BLOB NULLABLE,\n    metadata BLOB NULLABLE,\n    group_id TEXT NOT NULL)"
                )

                // The Template References table
                db.execSql(
                    "\n    CREATE TABLE IF NOT EXISTS template_references(\n    group_id TEXT NOT NULL,\n    template_id TEXT NOT NULL,\n    template_hash TEXT NOT NULL,\n    PRIMARY KEY(group_id, template_id))"
                )

                // The Templates table
                db.execSql(
                    "\n    CREATE TABLE IF NOT EXISTS templates(\n    template_hash TEXT NOT NULL PRIMARY KEY,\n    template_data BLOB NULLABLE)"
                )

                // The Raw Json table
                db.execSql(
                    "\n    CREATE TABLE IF NOT EXISTS raw_json(\n    raw_json_id TEXT NOT NULL PRIMARY KEY,\n    raw_json_data BLOB NULLABLE)"
                )
            } catch (ex: SQLException) {
                // Any SQL failure is rethrown with the message "Create tables" and the original
                // exception as cause.
                throw SQLException("Create tables", ex)
            }
        }

    }

}
