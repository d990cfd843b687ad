// adaptiveMaxLines on DivLineHeightTextView is internal to the div module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Paint
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import audio.ChannelMasks

import binders.BaseBinder

import binding.BindingContext

import cache.CacheEntry
import cache.DiskCache

import com.facebook.FacebookSdk
import com.facebook.internal.j1
import com.facebook.internal.u0_2
import com.facebook.login.widget.LoginButton
import com.facebook.login.widget.ProfilePictureView
import com.google.android.gms.internal.ads.df_2
import com.google.android.gms.internal.ads.qr
import com.google.android.gms.internal.ads.y0_2
import com.google.android.gms.internal.ads.zzaf
import com.google.android.gms.internal.ads.zzeu
import com.google.android.gms.internal.ads.zzh
import com.google.android.gms.internal.ads.zzya
import com.google.android.gms.internal.ads.zzyj
import com.moloco.sdk.internal.publisher.nativead.l_2
import com.moloco.sdk.internal.publisher.s_2
import com.yandex.div.core.view2.divs.widgets.DivLineHeightTextView
import com.yandex.div.core.widget.DivViewWrapper
import com.yandex.div.internal.widget.EllipsizedTextView

import expression.Resolver

import files.Closeables

import fonts.TypefaceResolver

import gradient.FixedCenter
import gradient.FixedRadius
import gradient.RadiusType
import gradient.RelativeCenter
import gradient.RelativeRadius

import java.io.IOException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import keys.KeyValueStore

import kotlin.math.min
import kotlin.math.sqrt

import layout.LayoutChecks

import listeners.PreDrawCallback

import maxlines.AdaptiveMaxLines
import maxlines.MaxLinesParams

import media.Format

import model.FixedGradientCenter
import model.FixedGradientRadius
import model.GradientCenter
import model.GradientRadius
import model.HorizontalAlignment
import model.LineStyle
import model.RadiusKind
import model.RelativeGradientCenter
import model.RelativeGradientRadius
import model.ShadowModel
import model.SizeUnit
import model.TextModel
import model.VerticalAlignment

import okio.FileSystem
import okio.Path

import playback.PlaybackAttributes

import shaders.RadialShaders

import shadow.ShadowParams

import shape.Radius

import store.DataStore

import textbinder.ApplyTextAction
import textbinder.LinearGradientLayoutListener
import textbinder.RadialGradientLayoutListener
import textbinder.SpannedTextBuilder

/**
 * A holder whose four untyped fields mean different things depending on the constructor: matrix
 * buffers, a broadcast receiver with its LocalBroadcastManager, a Spatializer, an image result,
 * text-binding dependencies, a store with atomic references, or a disk-cache editor. Instance
 * methods cast the fields back to the types their constructor stored, so each method works only on
 * an instance built by the matching constructor; any other instance fails with a
 * ClassCastException. The static helpers turn div model values into pixel and paint settings and
 * apply them to TextViews.
 */
class ViewHelper {
    /**
     * Every constructor assigns this exactly once. Its type depends on the constructor: a float
     * array, a receiver, a Spatializer, a request, a binder, an AtomicMarkableReference or a cache
     * entry.
     */
    @JvmField
    val target: Any?

    @JvmField
    var holder: Any? = null

    /**
     * The meaning depends on the constructor. It can record that a receiver is registered, that an
     * immersive audio level other than NONE exists, or that a disk-cache editor is closed. It can
     * also hold the flag passed in, which gates soft-hyphen hyphenation, or pick the larger store
     * size.
     */
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var owner: Any? = null

    /**
     * Mode 5 allocates two float buffers and a y0_2. Any other value calls j1.U() and registers a
     * receiver for access-token-change broadcasts with the application's LocalBroadcastManager.
     */
    constructor(i: Int) {
        if (i == 5) {
            // 16 floats hold one 4x4 matrix in the android.opengl.Matrix layout.
            this.target = FloatArray(16)
            this.holder = FloatArray(16)
            this.owner = y0_2()
        } else {
            j1.U()
            val receiver = com.facebook.h(this)
            this.target = receiver
            val manager = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
            this.holder = manager
            // On a fresh instance enabled is still false, so registration runs once and the flag
            // records it. The LoginButton constructor also reaches this branch through this(0).
            if (!this.enabled) {
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED")
                manager.registerReceiver(receiver, intentFilter)
                this.enabled = true
            }
        }
    }

    /**
     * target becomes the Spatializer that canBeSpatialized2, canSpatializeAudio and
     * registerSpatializerListener cast back. enabled is true only when the device reports an
     * immersive level other than NONE.
     */
    constructor(spatializer: Spatializer, unused: Int) {
        target = spatializer
        enabled = spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE
    }

    /**
     * Bundles a request with its outcome. Either the exception or the bitmap may be null.
     */
    constructor(request: u0_2, error: Exception?, enabled: Boolean, bitmap: Bitmap?) {
        target = request
        holder = error
        this.enabled = enabled
        owner = bitmap
    }

    /**
     * Used for text binding. bindText, bindEllipsis and the gradient methods pass this instance on
     * to SpannedTextBuilder and the layout listeners. The flag controls applyHyphenation.
     */
    constructor(baseBinder: BaseBinder, typefaceResolver: TypefaceResolver, imageLoader: df_2, isDivImagesKey: Boolean) {
        target = baseBinder
        holder = typefaceResolver
        owner = imageLoader
        enabled = isDivImagesKey
    }

    constructor(div: DataStore, enableClipFix: Boolean) {
        owner = div
        holder = AtomicReference<Any?>(null)
        enabled = enableClipFix
        // The flag picks the KeyValueStore size argument, 8192 when true and 1024 otherwise. The
        // store starts unmarked inside an AtomicMarkableReference, while holder starts as an empty
        // AtomicReference.
        val mark = KeyValueStore(if (enabled) 8192 else 1024)
        target = AtomicMarkableReference(mark, false)
    }

    /**
     * Runs the access-token branch of the Int constructor, because 0 is not 5, and then records
     * the button as owner.
     */
    constructor(view: LoginButton) : this(0) {
        owner = view
    }

    /**
     * Same registration pattern as the Int constructor, but it listens for profile-change
     * broadcasts and builds the receiver through the byte-taking com.facebook.h overload.
     */
    constructor(view: ProfilePictureView?) {
        owner = view
        j1.U()
        val receiver = com.facebook.h(this, 0.toByte())
        target = receiver
        val manager = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
        holder = manager
        if (!enabled) {
            val filter = IntentFilter()
            filter.addAction("com.facebook.sdk.ACTION_CURRENT_PROFILE_CHANGED")
            manager.registerReceiver(receiver, filter)
            enabled = true
        }
    }

    /**
     * Disk-cache editor mode: owner is the cache used as the lock, target is the entry being
     * edited, and holder keeps one written flag per file. A getDirtyFile index outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    constructor(aVar: DiskCache, bVar: CacheEntry) {
        owner = aVar
        target = bVar
        holder = BooleanArray(2)
    }

    companion object {

        const val NONE: Int = 0

        /**
         * Fixed radii are evaluated and converted with s_2.P using the display metrics. Relative
         * radii map the RadiusKind ordinal to a corner or side type. Any other subtype throws
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun resolveGradientRadius(
            gradientRadius: GradientRadius,
            metrics: DisplayMetrics,
            resolver: Resolver
        ): Radius = when (gradientRadius) {
            is FixedGradientRadius -> {
                val value = s_2.P(gradientRadius.fixed.value.evaluate(resolver) as Number, metrics)
                FixedRadius(value)
            }

            is RelativeGradientRadius -> {
                // The mapping depends on the declaration order of RadiusKind. For example, ordinal
                // 2 yields NEAREST_SIDE, so reordering that enum changes the result without any
                // error. An ordinal above 3 throws.
                val type = when ((gradientRadius.relative.value.evaluate(resolver) as RadiusKind).ordinal) {
                    0 -> RadiusType.NEAREST_CORNER
                    1 -> RadiusType.FARTHEST_CORNER
                    2 -> RadiusType.NEAREST_SIDE
                    3 -> RadiusType.FARTHEST_SIDE
                    else -> throw NoWhenBranchMatchedException()
                }
                RelativeRadius(type)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * Fixed centers go through the same s_2.P conversion as fixed radii. Relative centers keep
         * the evaluated number without metrics, narrowed to Float through Double.
         */
        @JvmStatic
        fun resolveGradientCenter(
            center: GradientCenter,
            metrics: DisplayMetrics,
            resolver: Resolver
        ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f = when (center) {
            is FixedGradientCenter -> {
                val value = s_2.P(center.fixed.value.evaluate(resolver) as Number, metrics)
                FixedCenter(value)
            }

            is RelativeGradientCenter -> {
                RelativeCenter(
                    (center.relative.value.evaluate(resolver) as Number).toDouble().toFloat()
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * Blur is converted with s_2.P and the offsets with s_2.f1. The Paint only serves to merge
         * the evaluated color with a recomputed alpha and read back the packed ARGB int.
         */
        @JvmStatic
        fun createShadowParams(
            shadow: ShadowModel,
            resolver: Resolver,
            metrics: DisplayMetrics,
            alpha: Int
        ): ShadowParams {
            val blur = s_2.P(shadow.blur.evaluate(resolver) as Number, metrics)
            val offset = shadow.offset
            val offsetX = s_2.f1(offset.x, metrics, resolver)
            val offsetY = s_2.f1(offset.y, metrics, resolver)
            return ShadowParams(
                offsetX,
                offsetY,
                blur,
                Paint().apply {
                    color = (shadow.color.evaluate(resolver) as Number).toInt()
                    // setAlpha replaces the alpha byte of the color set just above. The new alpha
                    // is the model alpha times the top byte of the alpha argument, truncated. For
                    // example, a model alpha of 0.5 with an argument of 0xFF000000 gives 0.5 * 255
                    // = 127.
                    setAlpha(((shadow.alpha.evaluate(resolver) as Number).toDouble() * (alpha ushr 24)).toInt())
                }.color
            )
        }

        /**
         * Writes a rotation about the Y axis into an identity matrix using elements 8 and 10 of
         * tempBuff. Dividing both by their combined length keeps cos² + sin² = 1; for example, 3
         * and 4 give sin 0.6 and cos 0.8. When both elements are 0 the divisions produce NaN.
         */
        @JvmStatic
        fun computeRotationMatrix(rotationMatrix: FloatArray, tempBuff: FloatArray) {
            Matrix.setIdentityM(rotationMatrix, 0)
            val sqrt = sqrt((tempBuff[8] * tempBuff[8] + (tempBuff[10] * tempBuff[10])).toDouble()).toFloat()
            val cos = tempBuff[10] / sqrt
            rotationMatrix[0] = cos
            val sin = tempBuff[8] / sqrt
            rotationMatrix[2] = sin
            rotationMatrix[8] = -sin
            rotationMatrix[10] = cos
        }

        @JvmStatic
        fun applyTextSize(view: TextView, fontSize: Long, unit: SizeUnit, letterSpacing: Double) {
            // The clamped size goes to both s_2.j and s_2.m, so text size and letter spacing see
            // the same value.
            val size = toIntClamped(fontSize)
            s_2.j(view, size, unit)
            s_2.m(view, letterSpacing, size)
        }

        /**
         * Any existing adaptive controller is first detached from its attach-state and pre-draw
         * callbacks. When both limits are given, a new AdaptiveMaxLines takes over. Otherwise
         * plain maxLines applies, with Int.MAX_VALUE standing in when maxLines is null.
         */
        @JvmStatic
        fun applyMaxLines(view: DivLineHeightTextView, maxLines: Long?, minHiddenLines: Long?) {
            val current = view.adaptiveMaxLines
            if (current != null) {
                val attachListener = current.attachListener
                if (attachListener != null) {
                    current.textView.removeOnAttachStateChangeListener(attachListener)
                }
                current.attachListener = null
                current.removePreDrawListener()
            }
            if (maxLines != null && minHiddenLines != null) {
                val adaptive = AdaptiveMaxLines(view)
                val params = MaxLinesParams(toIntClamped(maxLines), toIntClamped(minHiddenLines))
                if (adaptive.params != params) {
                    adaptive.params = params
                    // A pre-draw listener can be added to the ViewTreeObserver only while the view
                    // is attached. When the view is detached, only the attach-state listener is
                    // registered now.
                    if (view.isAttachedToWindow && adaptive.preDrawListener == null) {
                        val preDrawListener = PreDrawCallback(adaptive, 1)
                        val observer: ViewTreeObserver = view.viewTreeObserver
                        observer.addOnPreDrawListener(preDrawListener)
                        adaptive.preDrawListener = preDrawListener
                    }
                    if (adaptive.attachListener == null) {
                        val attachListener =
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f(adaptive, 1)
                        view.addOnAttachStateChangeListener(attachListener)
                        adaptive.attachListener = attachListener
                    }
                }
                // Stored even when params did not change, so the next call can detach its
                // listeners.
                view.adaptiveMaxLines = adaptive
            } else {
                view.maxLines = if (maxLines != null) toIntClamped(maxLines) else Int.MAX_VALUE
            }
        }

        // Saturates values outside the Int range
        private fun toIntClamped(value: Long): Int {
            // Shifting right by 31 gives 0 or -1 only when the Long fits in an Int. For example,
            // 3_000_000_000 shifts to 1 and saturates to Int.MAX_VALUE, while -5 shifts to -1 and
            // converts directly.
            val high = value shr 31
            return if (high != 0L && high != -1L) {
                if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
            } else {
                value.toInt()
            }
        }

        /**
         * Gravity comes from s_2.T. Text alignment maps CENTER to center and RIGHT or END to view
         * end; every other value falls back to view start.
         */
        @JvmStatic
        fun applyAlignment(view: TextView, hAlign: HorizontalAlignment, vAlign: VerticalAlignment) {
            view.gravity = s_2.T(hAlign, vAlign)
            view.textAlignment = when (hAlign) {
                HorizontalAlignment.CENTER -> View.TEXT_ALIGNMENT_CENTER
                HorizontalAlignment.RIGHT, HorizontalAlignment.END -> View.TEXT_ALIGNMENT_VIEW_END
                else -> View.TEXT_ALIGNMENT_VIEW_START
            }
        }

        @JvmStatic
        fun applyTextColor(view: TextView, color: Int, focusedTextColor: Int?) {
            // Android picks the first state set that matches, so the focused entry must come
            // before the empty set, which matches any state. A null focusedTextColor makes both
            // states use color.
            view.setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_focused), IntArray(0)),
                    intArrayOf(focusedTextColor ?: color, color)
                )
            )
        }

        @JvmStatic
        fun applyUnderline(view: TextView, textDecoration: LineStyle) {
            // Only SINGLE and NONE change the flag. Any other LineStyle leaves the current
            // underline as it is.
            when (textDecoration) {
                LineStyle.SINGLE -> view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                LineStyle.NONE -> view.paintFlags = view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                else -> {}
            }
        }

        @JvmStatic
        fun applyStrikethrough(view: TextView, textDecoration: LineStyle) {
            // Same rule as applyUnderline, but for the strike-through paint flag.
            when (textDecoration) {
                LineStyle.SINGLE -> view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                LineStyle.NONE -> view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                else -> {}
            }
        }

        @JvmStatic
        fun applyShadow(view: TextView, shadow: ShadowParams?) {
            // Without a shadow, clipping is restored on the view and on any DivViewWrapper parent,
            // and the shadow layer is cleared. With a shadow, clipping is turned off so the shadow
            // can draw past the bounds.
            if (shadow == null) {
                val parent = view.parent as? DivViewWrapper
                parent?.clipChildren = true
                parent?.clipToPadding = true

                view.clipToOutline = true

                view.setShadowLayer(0F, 0F, 0F, 0)
            } else {
                val parent = view.parent as? DivViewWrapper
                parent?.clipChildren = false
                parent?.clipToPadding = false

                view.clipToOutline = false

                view.setShadowLayer(shadow.radius, shadow.offsetX, shadow.offsetY, shadow.color)
            }
        }

        /**
         * Gives the gradient width: the smaller of the content width inside the horizontal padding
         * and the measured width of the whole text on one line. For example, 300 px of content and
         * 120 px of text gives 120.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun availableTextWidth(helper: ViewHelper, view: TextView): Int =
            min(
                view.width - view.paddingRight - view.paddingLeft,
                view.paint.measureText(view.text.toString()).toInt()
            )
    }

    /**
     * Uses NORMAL only when enabled is set and a soft hyphen (U+00AD) sits at index 1 to 9 within
     * the first ten characters; a match at index 0 does not count. The property is written only
     * when it differs.
     */
    fun applyHyphenation(view: TextView, text: String) {
        val expectedHyphenationFrequency =
            if (enabled && TextUtils.indexOf(text, '\u00ad', 0, min(text.length, 10)) > 0) {
                Layout.HYPHENATION_FREQUENCY_NORMAL
            } else {
                Layout.HYPHENATION_FREQUENCY_NONE
            }
        if (view.hyphenationFrequency != expectedHyphenationFrequency) {
            view.hyphenationFrequency = expectedHyphenationFrequency
        }
    }

    fun applyGradient(view: TextView, angle: Long, colors: List<Int>) {
        // The shader needs final sizes, so it is built now only when the view is laid out with no
        // layout pending. Otherwise a listener gets the same arguments plus this helper.
        if (LayoutChecks.isLaidOut(view) && !view.isLayoutRequested) {
            val paint = view.paint
            // Width is capped by availableTextWidth. Height is the view height minus vertical
            // padding.
            paint.shader = l_2.O(
                angle,
                colors.toIntArray(),
                availableTextWidth(this, view),
                view.height - view.paddingBottom - view.paddingTop
            )
        } else {
            view.addOnLayoutChangeListener(LinearGradientLayoutListener(view, angle, colors, this))
        }
    }

    fun applyGradientBackground(
        view: TextView,
        radius: Radius,
        centerX: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f,
        centerY: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f,
        colors: List<Int>
    ) {
        // Same deferral as applyGradient, but the shader is radial and built from the resolved
        // radius and centers.
        if (LayoutChecks.isLaidOut(view) && !view.isLayoutRequested) {
            val paint = view.paint
            paint.shader = RadialShaders.create(
                radius,
                centerX,
                centerY,
                colors.toIntArray(),
                availableTextWidth(this, view),
                view.height - view.paddingBottom - view.paddingTop
            )
        } else {
            view.addOnLayoutChangeListener(RadialGradientLayoutListener(view, radius, centerX, centerY, colors, this))
        }
    }

    fun bindEllipsis(textView: EllipsizedTextView, context: BindingContext, divText: TextModel) {
        // A missing ellipsis falls back to the single character U+2026.
        val ellipsis = divText.ellipsis
        if (ellipsis == null) {
            return textView.setEllipsis("\u2026")
        }

        val resolver = context.resolver
        // Built like body text, but with the ellipsis text, ranges, images and actions. It reuses
        // the main text's font size, unit, family and line height, so both match.
        val res = SpannedTextBuilder(
            this,
            context,
            textView,
            ellipsis.text.evaluate(resolver) as String,
            (divText.fontSize.evaluate(resolver) as Number).toLong(),
            divText.fontSizeUnit.evaluate(resolver) as SizeUnit,
            divText.fontFamily?.evaluate(resolver) as String?,
            divText.lineHeight?.evaluate(resolver) as Long?,
            ellipsis.ranges,
            ellipsis.images,
            ellipsis.actions,
        )

        // The action is set before build(). It takes the view and the tag 7, whereas bindText uses
        // 8.
        res.action = ApplyTextAction(textView, 7)

        res.build()
    }

    fun bindText(textView: TextView, context: BindingContext, divText: TextModel) {
        val resolver = context.resolver
        // Unlike the ellipsis, no image list is passed for body text.
        val result = SpannedTextBuilder(
            this,
            context,
            textView,
            divText.text.evaluate(resolver) as String,
            (divText.fontSize.evaluate(resolver) as Number).toLong(),
            divText.fontSizeUnit.evaluate(resolver) as SizeUnit,
            divText.fontFamily?.evaluate(resolver) as String?,
            divText.lineHeight?.evaluate(resolver) as Long?,
            divText.ranges,
            null,
            divText.actions
        )

        result.action = ApplyTextAction(textView, 8)

        result.build()
    }

    fun canBeSpatialized2(format: Format, attributes: PlaybackAttributes): Boolean {
        // An audio/eac3-joc stream that reports 16 channels counts as 12 before the mask lookup. A
        // count with no mask (0) makes the method return false.
        val channelCount: Int =
            if ("audio/eac3-joc" == format.sampleMimeType && format.channelCount == 16) 12 else format.channelCount
        val channelMask = ChannelMasks.forChannelCount(channelCount)
        if (channelMask == 0) {
            return false
        }
        // Encoding 2 is AudioFormat.ENCODING_PCM_16BIT. A sample rate of -1 leaves the builder's
        // rate unset.
        val audioFormatBuilder = AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask)
        if (format.sampleRate != -1) {
            audioFormatBuilder.setSampleRate(format.sampleRate)
        }
        return (target as Spatializer).canBeSpatialized(
            attributes.platformAttributes().audioAttributes as AudioAttributes,
            audioFormatBuilder.build()
        )
    }

    /**
     * Finishes the edit once. After the first call, enabled is true, so later commit or
     * getDirtyFile calls fail the check. completeEdit runs only while the entry still names this
     * editor as current, yet the editor closes either way.
     */
    @Throws(IOException::class)
    fun commit(success: Boolean) {
        val editor = owner as DiskCache
        synchronized(editor) {
            check(!enabled) { "editor is closed" }
            if ((target as CacheEntry).currentEditor == this) {
                DiskCache.completeEdit(editor, this, success)
            }
            enabled = true
        }
    }

    /**
     * Under the cache lock, marks file i as written in holder. It then returns the entry's dirty
     * path, first creating an empty file through a sink closed right away if the file is absent.
     */
    @Throws(IOException::class)
    fun getDirtyFile(i: Int): Path {
        val editor = owner as DiskCache
        synchronized(editor) {
            check(!enabled) { "editor is closed" }
            (holder as BooleanArray)[i] = true
            val dirtyFile = (target as CacheEntry).dirtyFiles[i] as Path
            val fileSystem: FileSystem = editor.fileSystem
            if (!fileSystem.exists(dirtyFile)) {
                Closeables.close(fileSystem.sink(dirtyFile))
            }
            return dirtyFile
        }
    }

    /**
     * Registers at most once, only while neither the qr wrapper nor the handler exists. The
     * Spatializer receives a zzya built on a Handler for the given looper.
     */
    fun registerSpatializerListener(listener: zzyj, looper: Looper) {
        if (owner as qr? == null && holder as Handler? == null) {
            owner = qr(listener)
            val handler = Handler(looper)
            holder = handler
            (target as Spatializer).addOnSpatializerStateChangedListener(
                zzya(handler), owner as qr
            )
        }
    }

    /**
     * Mirrors canBeSpatialized2, using the zzaf fields and zzh attributes in the same roles, and
     * returns false when zzeu.zzh gives no mask.
     */
    fun canSpatializeAudio(format: zzaf, attributes: zzh): Boolean {
        val channelCount =
            if ("audio/eac3-joc" == format.zzn && format.zzB == 16) 12 else format.zzB
        val channelMask = zzeu.zzh(channelCount)
        if (channelMask == 0) {
            return false
        }
        val audioFormatBuilder = AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask)
        if (format.zzC != -1) {
            audioFormatBuilder.setSampleRate(format.zzC)
        }
        return (target as Spatializer).canBeSpatialized(
            attributes.zza().zza, audioFormatBuilder.build()
        )
    }
}
