/*
 * Collects unrelated helpers in one abstract class and adds a small barcode renderer and a minimal
 * deserialization decoder. The static helpers cover sRGB color math, bitmap decoding and saving,
 * MediaStore insertion, chunked charset encoding and decoding, serializer lookup and several view
 * utilities; most stand alone, while encodeToChunk relies on encodeInto, saveBitmapToFile on
 * compressBitmap, and serializerForType on nullableSerializer. On the instance side, i turns the
 * bit pattern from the subclass's toBitArray into a 200-pixel-high output, and each index-based
 * decoder read forwards to a matching untyped read. Every untyped read ends in failUntyped, so
 * subclasses must override the reads they support.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.moloco.sdk.internal.publisher.SerializerResolver
import com.safedk.android.internal.partials.MolocoAdsFilesBridge
import com.yandex.div.core.view2.Div2View
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.util.EnumMap
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import okio.FileSystem
import okio.Path
import org.json.JSONObject

/**
 * Subclasses provide toBitArray for i and override the untyped reads they support; every other
 * untyped read throws through failUntyped.
 */
abstract class NativeAdDecoder : ea.e, Decoder, ln.a_2 {

    companion object {
        // Gamma encoding/decoding
        @JvmStatic
        fun toLinear(colorChannel: Float): Float =
            if (colorChannel <= 0.04045f)
                /**
                 * Below the 0.04045 threshold the sRGB curve is a straight line, so 0.04 maps to
                 * about 0.0031; above it the value becomes ((c + 0.055) / 1.055) raised to 2.4, so
                 * 0.5 maps to about 0.214.
                 */
                colorChannel / 12.92f
            else
                ((colorChannel + 0.055f) / 1.055f).pow(2.4f)

        /**
         * This is the inverse of toLinear: linear below 0.0031308, otherwise 1.055 times c to the
         * power 1/2.4, minus 0.055, computed in Double. For example, 0.214 maps back to about 0.5.
         */
        @JvmStatic
        fun toSrgb(colorChannel: Float): Float =
            if (colorChannel <= 0.0031308f) colorChannel * 12.92f
            else
                (colorChannel.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()

        /**
         * Mixes two packed ARGB colors by ratio in linear light rather than directly on the
         * gamma-encoded bytes. Equal colors and ratios outside the open range 0..1 return an
         * endpoint unchanged, so the blending math only runs for a true mix.
         */
        @JvmStatic
        fun blendColor(
            ratio: Float, from: Int,
            to: Int
        ): Int {
            if (from == to) {
                // Same do nothing.
                return from
            }

            if (ratio <= 0.0f) {
                return from
            } else if (ratio >= 1.0f) {
                return to
            }

            // Linearize colors before blending.
            val fromA: Float = ((from shr 24) and 0xff) / 255.0f
            val fromR: Float = toLinear(((from shr 16) and 0xff) / 255.0f)
            val fromG: Float = toLinear(((from shr 8) and 0xff) / 255.0f)
            val fromB: Float = toLinear((from and 0xff) / 255.0f)
            val toA: Float = ((to shr 24) and 0xff) / 255.0f
            val toR: Float = toLinear(((to shr 16) and 0xff) / 255.0f)
            val toG: Float = toLinear(((to shr 8) and 0xff) / 255.0f)
            val toB: Float = toLinear((to and 0xff) / 255.0f)
            // Each channel is combined from its to and from values and the ratio by the same
            // helper call, and the result is still in linear space.
            var blendedA: Float = android.support.v4.media.d_2.a(toA, fromA, ratio, fromA)
            var blendedR: Float = android.support.v4.media.d_2.a(toR, fromR, ratio, fromR)
            var blendedG: Float = android.support.v4.media.d_2.a(toG, fromG, ratio, fromG)
            var blendedB: Float = android.support.v4.media.d_2.a(toB, fromB, ratio, fromB)
            // The color channels return to sRGB and are scaled back to 0..255 before rounding.
            // Alpha was never linearized, so it is only scaled when the color is packed.
            blendedR = toSrgb(blendedR) * 255.0f
            blendedG = toSrgb(blendedG) * 255.0f
            blendedB = toSrgb(blendedB) * 255.0f
            // Alpha goes into the top byte, so any alpha of 128 or more gives a negative Int,
            // which is the normal form for packed opaque colors.
            return Math.round(blendedA * 255.0f) shl 24 or
                    (Math.round(blendedR) shl 16) or
                    (Math.round(blendedG) shl 8) or
                    (Math.round(blendedB))
        }

        /**
         * Locale.US keeps the decimal separator a dot on every device locale. For example,
         * 0x80FF0000 gives "rgba(255,0,0,0.502)", because alpha 128/255 is rounded to three
         * decimals.
         */
        @JvmStatic
        fun colorToRgba(color: Int): String =
            String
                .format(
                    Locale.US, "rgba(%d,%d,%d,%.3f)",
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color),
                    Color.alpha(color) / 255.0
                )

        /**
         * Values outside 0..1 throw IllegalArgumentException. Adding 0.5 before truncating rounds
         * half up, so 0.5 gives 127.5 + 0.5 = 128 and 1.0 gives 255.
         */
        @JvmStatic
        fun Double.toAlpha255(): Int {
            if (this < 0.0 || this > 1.0) {
                throw IllegalArgumentException()
            }
            return (this * 255.0f + 0.5f).toInt()
        }

        @JvmStatic
        fun createComposeView(
            context: Context,
            content: @Composable () -> Unit
        ): ComposeView {
            // The content lambda is called inside setContent, so it becomes part of the
            // composition each time the view composes.
            val view = ComposeView(context)
            view.setContent { content() }
            return view
        }

        @JvmStatic
        fun pxToDp(px: Int): Float {
            // The density comes from the system Resources rather than from a Context, so it
            // reflects the default display. For example, 30 px at density 3.0 gives 10.0 dp.
            return px / Resources.getSystem().displayMetrics.density
        }

        @JvmStatic
        fun observeEnabled(
            view: View,
            items: List<wj.x0_2>?,
            resolver: kj.h,
            callback: (Any?) -> Unit
        ) {
            // Callbacks are registered only when the view is a wi.c_2 and the list is non-null.
            // Otherwise the call does nothing and no observer is attached.
            if (view is wi.c_2 && items != null) {
                for (item in items) {
                    item.b.c(resolver, callback)
                }
            }
        }

        @JvmStatic
        fun filterEnabled(items: List<wj.x0_2>?, resolver: kj.h): List<wj.x0_2> {
            // An item is kept only when its b.a(resolver) result is true. A result that is not a
            // Boolean fails the cast with ClassCastException, and a null list gives an empty list.
            return items?.filter { it.b.a(resolver) as Boolean } ?: emptyList()
        }

        @JvmStatic
        fun toTypefaceWeight(weight: wj.h7_2): jh.c_2 {
            // The when is an expression with no else branch, so a new constant in wj.h7_2 stops
            // compilation until it is mapped here as well.
            return when (weight) {
                wj.h7_2.MEDIUM -> jh.c_2.MEDIUM
                wj.h7_2.REGULAR -> jh.c_2.REGULAR
                wj.h7_2.LIGHT -> jh.c_2.LIGHT
                wj.h7_2.BOLD -> jh.c_2.BOLD
            }
        }

        @JvmStatic
        fun insertImageToMediaStore(
            timeMs: Long,
            sourcePath: String?,
            mimeType: String?
        ): Uri? {
            // A null path returns null before any ContentValues are built.
            sourcePath ?: return null
            // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are in
            // seconds, so 5500 ms becomes 5 s through integer division.
            val timeSeconds = timeMs / 1000
            // The display name is whatever follows the last separator, so "dir/pic.png" gives
            // "pic.png". With no separator the index is -1 and takeIf fails, so the whole path is
            // used; a trailing separator gives an empty name.
            val displayName =
                sourcePath.lastIndexOf(File.separator)
                    .takeIf { it >= 0 && it < sourcePath.length }
                    ?.let { sourcePath.substring(it + 1) } ?: sourcePath
            val cv = ContentValues()
            cv.put(MediaStore.MediaColumns.TITLE, displayName)
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            cv.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeMs)
            cv.put(MediaStore.MediaColumns.DATE_ADDED, timeSeconds)
            cv.put(MediaStore.MediaColumns.DATE_MODIFIED, timeSeconds)

            // From Android Q on, the row is placed under the Pictures relative path. Earlier
            // versions instead point the DATA column at the existing file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cv.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            } else {
                cv.put(MediaStore.MediaColumns.DATA, sourcePath)
            }
            // Any exception from the insert becomes null, the same result as a null path; insert
            // itself may also return null.
            return kotlin.runCatching {
                val appContext: Context = f2.c_2.c
                appContext.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    cv
                )
            }.getOrNull()
        }

        @JvmStatic
        fun fillAlternating(
            bitPattern: BooleanArray, position: Int, sizes: IntArray, initialValue: Boolean
        ): Int {
            // Writes runs of alternating values starting at position. With sizes [2,1,3] and
            // initialValue true it writes true,true,false,true,true,true and returns 6. The array
            // must have room from position onward, or an ArrayIndexOutOfBoundsException is thrown.
            var bit = initialValue
            var pos = position
            var numAdded = 0
            for (currentSize in sizes) {
                for (j in 0 until currentSize) {
                    bitPattern[pos++] = bit
                }
                numAdded += currentSize
                bit = !bit
            }
            return numAdded
        }

        @JvmStatic
        suspend fun fetchBytes(context: al.c_2): al.f {
            // The bytes read from context.d().c() through f2.c_2.H and a.a_2.z are placed in a new
            // al.f, together with context.b, context.c() and context.d().
            val packet = f2.c_2.H(context.d().c())
            return al.f(context.b, context.c(), context.d(), a.a_2.z(packet))
        }

        @JvmStatic
        suspend fun readBytes(channel: io.ktor.utils.io.r): ByteArray {
            return a.a_2.z(f2.c_2.H(channel))
        }

        @JvmStatic
        fun nullableSerializer(serializer: KSerializer<*>): KSerializer<*> {
            // serializerForType calls this only for types marked nullable. The serializer is
            // returned unchanged when its descriptor's b() is true, and wrapped in mn.z0_2
            // otherwise.
            if (serializer.descriptor.b()) {
                return serializer
            }
            return mn.z0_2(serializer)
        }

        @JvmStatic
        fun saveBitmapToFile(
            bitmap: Bitmap,
            imagePath: String,
            generateUri: Boolean,
            jpegQ: Int
        ): dc.a_2? {
            // Parent directories are created and any existing file is deleted first, so the write
            // always starts a new file. Any exception, or compression that reports false, makes
            // the whole call return null.
            kotlin.runCatching {
                val file = File(imagePath)
                val parent = file.parentFile
                if (parent != null && !parent.exists()) {
                    parent.mkdirs()
                }
                if (file.exists()) {
                    file.delete()
                }
                // use closes the stream even if compression throws. The failure is then caught by
                // runCatching, not passed on.
                val stream = MolocoAdsFilesBridge.fileOutputStreamCtor(file)
                stream.use { compressBitmap(bitmap, it, jpegQ) }
            }.takeIf { it.getOrDefault(false) }
                ?: return null
            // The result stores the path in a and, when requested and possible, the content Uri in
            // b.
            val result = dc.a_2()
            result.a = imagePath

            // The authority is the package name plus ".FileProvider" and must match a declared
            // FileProvider. If Uri creation fails, the exception is swallowed and the result is
            // still returned without b.
            if (generateUri) {
                val appContext: Context = f2.c_2.c
                kotlin.runCatching {
                    result.b = FileProvider.getUriForFile(
                        appContext,
                        appContext.packageName + ".FileProvider",
                        File(imagePath)
                    )
                }
            }
            return result
        }

        @JvmStatic
        fun compressBitmap(bitmap: Bitmap, os: OutputStream, quality: Int): Boolean {
            return runCatching {
                val config = bitmap.config
                // Configs that carry alpha (ARGB_8888, ARGB_4444, ALPHA_8) are written as PNG,
                // which ignores quality. Any other config, such as RGB_565, is written as JPEG at
                // the given quality.
                if (bitmap.compress(
                        if (config == Bitmap.Config.ARGB_8888 ||
                            config == Bitmap.Config.ARGB_4444 ||
                            config == Bitmap.Config.ALPHA_8
                        )
                            Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                        quality, os
                    )
                ) {
                    // The stream is flushed only after a successful compress and before it is
                    // passed to wh.o_2.G. Any exception along the way gives false instead of being
                    // thrown.
                    os.flush()
                    wh.o_2.G(os)
                    true
                } else {
                    false
                }
            }.getOrDefault(false)
        }

        @JvmStatic
        fun decodeBitmap(
            obj: Any?,
            maxW: Int,
            maxH: Int,
            preferredConfig: Bitmap.Config?,
            flags: Int
        ): Bitmap? {
            // The flag bits work as follows: 2 drops the width limit, 4 drops the height limit and
            // 8 ignores preferredConfig. A dropped limit becomes -1.
            var maxWidth = maxW
            var maxHeight = maxH
            if (flags and 2 != 0) { // no max width
                maxWidth = -1
            }
            if (flags and 4 != 0) { // no max height
                maxHeight = -1
            }

            var config = preferredConfig
            if (flags and 8 != 0) { // Avoid config override.
                config = null
            }

            var bitmap: Bitmap? = null
            if (obj != null) {
                var stream: InputStream? = null
                runCatching {
                    val options = BitmapFactory.Options().apply { inMutable = true }
                    // Subsampling needs both limits to be positive. Otherwise the image is decoded
                    // at full size with inSampleSize 1, and only one stream is opened.
                    if (maxWidth > 0 && maxHeight > 0) {
                        // Decode image size only.
                        options.inJustDecodeBounds = true
                        // This first pass reads only the bounds, which fill outWidth and
                        // outHeight. Its stream is consumed, so it is closed here and a new one is
                        // opened for the real decode.
                        stream = bc.b_2.h(obj)
                        BitmapFactory.decodeStream(stream, null, options)
                        if (stream != null) {
                            wh.o_2.G(stream)
                        }
                        // Sample size: power of two up to 8, above that a multiple of 8.
                        val maxPixels = maxWidth * maxHeight
                        var initialSize = if (maxPixels == -1) {
                            1
                        } else {
                            ceil(sqrt(options.outWidth.toDouble() * options.outHeight / maxPixels)).toInt()
                        }
                        if (128 >= initialSize && maxPixels == -1) {
                            initialSize = 1
                        }
                        var sampleSize = 1
                        if (initialSize <= 8) {
                            while (sampleSize < initialSize) {
                                sampleSize = sampleSize shl 1
                            }
                        } else {
                            sampleSize = (initialSize + 7) / 8 * 8
                        }
                        options.inSampleSize = sampleSize
                    } else {
                        options.inSampleSize = 1
                    }
                    // Decode bitmap with inSampleSize set
                    stream = bc.b_2.h(obj)
                    options.inJustDecodeBounds = false
                    if (config != null) {
                        options.inPreferredConfig = config
                    }
                    bitmap = BitmapFactory.decodeStream(stream, null, options)
                }
                // The last stream is closed whether decoding succeeded or threw. If an exception
                // happens before the assignment, the method returns null.
                wh.o_2.G(stream)
            }
            return bitmap
        }

        @JvmStatic
        fun interleave(even: String, odd: String): String {
            // even must have the same length as odd or be one character longer; any other pair
            // throws. For example, "ace" and "bd" give "abcde".
            if (even.length - odd.length !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val builder = StringBuilder(even.length + odd.length)
            for (i in 0 until even.length) {
                builder.append(even[i])
                if (odd.length > i) {
                    builder.append(odd[i])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun hideKeyboard(view: View) {
            val input = ContextCompat
                .getSystemService(view.context, InputMethodManager::class.java)
            // HIDE_IMPLICIT_ONLY leaves a keyboard that the user opened explicitly on screen. If
            // the InputMethodManager is missing, the call does nothing.
            input?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        @JvmStatic
        fun createGradient(
            orientation: Float, gradientColors: IntArray,
            width: Int, height: Int
        ): LinearGradient {
            // Half the width and half the height are integer divisions, so odd sizes lose half a
            // pixel before the float conversion.
            val cX = (width / 2).toFloat()
            val cY = (height / 2).toFloat()
            val angRad = (orientation * Math.PI / 180).toFloat()
            // The gradient runs through the center. The cosine is scaled by half the width and the
            // sine by half the height, and y is subtracted because screen y grows downward. With
            // 0° on 200x100 the line runs from (0,50) to (200,50); with 90° it runs from (100,100)
            // up to (100,0).
            val dx = cos(angRad.toDouble()).toFloat() * cX
            val dy = sin(angRad.toDouble()).toFloat() * cY
            return LinearGradient(
                cX - dx, cY + dy, cX + dx, cY - dy,
                gradientColors, null, Shader.TileMode.CLAMP
            )
        }

        @JvmStatic
        fun isLongTapPenetrating(view: View): Boolean {
            // The walk stops at the first parent that is not a ViewGroup and then returns false.
            val parent = view.parent as? ViewGroup ?: return false
            val tag = parent.getTag(xg.f.div_penetrating_longtap_tag) as? Boolean

            // A missing tag or a tag that is not a Boolean counts as false, and the check then
            // moves to the next ancestor. So any ancestor tagged true makes the whole result true.
            return (tag ?: false) || isLongTapPenetrating(parent)
        }

        @JvmStatic
        fun reportRenderError(div2View: Div2View, error: Throwable) {
            // The error is passed to the object that the view component returns for the current
            // div data and the view's data tag.
            val errorCollectors = div2View.viewComponent.a()
            val dataTag = div2View.dataTag
            errorCollectors
                .b(div2View.getDivData(), dataTag)
                .a(error)
        }

        @JvmStatic
        fun noopScope(scope: kotlin.jvm.internal.t0_2) {
            mn.q1_2.a
        }

        @JvmStatic
        fun requireTextView(view: View): TextView {
            // A TextView with no id is given android.R.id.message. A TextView with any other id
            // fails require with IllegalArgumentException.
            if (view is TextView) {
                if (view.getId() == View.NO_ID) {
                    view.setId(android.R.id.message)
                } else {
                    require(view.getId() == android.R.id.message) {
                        "You must set the ID value of TextView to android.R.id.message"
                    }
                }
                return view
            }
            // Any view other than a TextView must contain a descendant TextView with
            // android.R.id.message, or require throws.
            val textView = view.findViewById<View>(android.R.id.message)
            require(textView is TextView) {
                "You must include a TextView with an ID value of " +
                        "message (xml code: android:id=\"@android:id/message\", " +
                        "java code: view.setId(android.R.id.message))"
            }
            return textView
        }

        @JvmStatic
        fun resolveValue(value2: wj.ci_2, resolver: kj.h): Any? {
            // Every variant except wj.xh_2 evaluates value2.b.a against the resolver, while
            // wj.xh_2 returns b.a directly. Because the when is an expression with no else branch,
            // a new subtype of wj.ci_2 must get its own branch here.
            return when (value2) {
                is wj.yh_2 -> {
                    value2.b.a.a(resolver)
                }

                is wj.ai_2 -> {
                    value2.b.a.a(resolver)
                }

                is wj.vh_2 -> {
                    value2.b.a.a(resolver)
                }

                is wj.wh_2 -> {
                    value2.b.a.a(resolver)
                }

                is wj.zh_2 -> {
                    value2.b.a.a(resolver)
                }

                is wj.bi_2 -> {
                    value2.b.a.a(resolver)
                }

                is wj.uh_2 -> {
                    value2.b.a.a(resolver)
                }

                is wj.xh_2 -> {
                    value2.b.a
                }
            }
        }

        @JvmStatic
        fun extractValue(obj: wj.e8_2): String {
            return obj.b
        }

        @JvmStatic
        fun extractText(obj: wj.mj_2): String {
            return obj.b
        }

        @JvmStatic
        fun deleteContents(fileSystem: FileSystem, directory: Path) {
            // If the directory does not exist, the method returns quietly instead of failing.
            val children = try {
                fileSystem.list(directory)
            } catch (e: FileNotFoundException) {
                return
            }
            var exception: IOException? = null
            // Subdirectories are emptied recursively before they are deleted. A failing child does
            // not stop the loop, and only the first IOException is thrown after every child has
            // been tried. The directory itself is kept.
            for (child in children) {
                try {
                    if (fileSystem.metadata(child).isDirectory) {
                        deleteContents(fileSystem, child)
                    }
                    fileSystem.delete(child)
                } catch (e: IOException) {
                    if (exception == null) {
                        exception = e
                    }
                }
            }
            if (exception != null) {
                throw exception
            }
        }

        @JvmStatic
        fun encodeToChunk(
            encoder: CharsetEncoder,
            text: String,
            startIndex: Int,
            endIndex: Int
        ): wl.c_2 {
            // Writes the encoded range into a new wl.b_2 through encodeInto and returns
            // result.c().
            val result = wl.b_2()

            try {
                encodeInto(encoder, result, text, startIndex, endIndex)
                return result.c()
            } catch (cause: Throwable) {
                // The builder is closed before the exception is rethrown, so a failed encode does
                // not keep its buffers.
                result.close()
                throw cause
            }
        }

        @JvmStatic
        fun e3.d_2.serializerForType(
            type: KType,
            failOnMissingTypeArgSerializer: Boolean
        ): KSerializer<*>? {
            // The lookup has three possible outcomes: a cached serializer, a new one built from
            // the type-argument serializers, or null. Types without type arguments that miss the
            // cache return null here.
            val rootClass = mn.c1_2.g(type)
            val isRootNullable = type.isMarkedNullable

            val typeArguments = ArrayList<KType>(type.arguments.size)
            // Star projections have no type and throw IllegalArgumentException, so every type
            // argument must be concrete.
            for (projection in type.arguments) {
                typeArguments.add(
                    projection.type
                        ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had ${projection.type}")
                )
            }

            // Cached serializers first.
            val cachedSerializer: KSerializer<*>? = if (typeArguments.isEmpty()) {
                if (!isRootNullable) {
                    `in`.i.a.b(rootClass)
                } else {
                    `in`.i.b.b(rootClass)
                }
            } else {
                val cached: Any? = if (!isRootNullable) {
                    `in`.i.c.a(rootClass, typeArguments)
                } else {
                    `in`.i.d.a(rootClass, typeArguments)
                }
                (if (cached is bm.t_2) null else cached) as KSerializer<*>?
            }
            if (cachedSerializer != null) {
                return cachedSerializer
            }

            val serializer: KSerializer<*>? = if (typeArguments.isEmpty()) {
                null
            } else {
                // If the type-argument serializers cannot be resolved, the call gives null and the
                // whole lookup returns null. failOnMissingTypeArgSerializer is passed through
                // unchanged.
                val typeArgumentsSerializers = SerializerResolver.typeArgumentSerializers(
                    this,
                    typeArguments,
                    failOnMissingTypeArgSerializer
                ) ?: return null
                SerializerResolver.constructSerializer(rootClass, typeArgumentsSerializers) {
                    typeArguments[0].classifier
                }
            }

            // A serializer built for a nullable root is wrapped through nullableSerializer; cached
            // ones are returned as they are.
            return serializer?.let {
                if (isRootNullable) {
                    nullableSerializer(it)
                } else {
                    it
                }
            }
        }

        @JvmStatic
        fun encodeInto(
            encoder: CharsetEncoder,
            destination: wl.b_2,
            input: String,
            startIndex: Int,
            endIndex: Int
        ) {
            // An empty or inverted range writes nothing, and the encoder is not flushed either.
            if (startIndex >= endIndex) return

            var start = startIndex
            run {
                // The first loop encodes input into chunks taken from destination; the second loop
                // flushes whatever state the encoder still holds.
                var chunk = xl.b_2.f(destination, 1, null)

                try {
                    while (true) {
                        val written = vl.a_2.b(
                            encoder,
                            input,
                            start,
                            endIndex,
                            chunk
                        )

                        // The encode helper must report a non-negative count; otherwise check
                        // throws IllegalStateException.
                        check(written >= 0)

                        start += written

                        // A count of 0 ends the loop once start reaches endIndex. A pass that
                        // wrote nothing requests the next chunk with 8, and any other pass
                        // requests it with 1.
                        val count = when {
                            start >= endIndex -> 0
                            written == 0 -> 8
                            else -> 1
                        }
                        if (count <= 0) break
                        chunk = xl.b_2.f(destination, count, chunk)
                    }
                } finally {
                    // destination.a() runs in finally, so it is called after each loop even when
                    // encoding throws.
                    destination.a()
                }
            }

            // Flush whatever the encoder still holds.
            var remainingEmpty = 1

            var chunk = xl.b_2.f(destination, 1, null)
            try {
                while (true) {
                    val written =
                        vl.a_2.a(
                            encoder,
                            chunk
                        )
                    // remainingEmpty starts at 1 and only drops to 0 when the flush helper returns
                    // true. A false result increases it and the loop continues, so the loop ends
                    // only after a true result.
                    if (written) remainingEmpty = 0 else remainingEmpty++

                    if (remainingEmpty <= 0) break
                    chunk = xl.b_2.f(destination, 1, chunk)
                }
            } finally {
                destination.a()
            }
        }

        @JvmStatic
        fun decodeToString(
            decoder: CharsetDecoder,
            rb: wl.c_2,
            max: Int
        ): String {
            // The StringBuilder's initial capacity is capped by max.
            val builder = StringBuilder(minOf(max.toLong(), rb.g - rb.f_3 + rb.h).toInt())
            // One 8192-char buffer is reused for every step. Its limit is lowered to the remaining
            // quota, so the output never goes past max characters.
            val buffer = CharBuffer.allocate(8192)
            var copied = 0

            // Decode the packet chunk by chunk.
            val first = xl.b_2.d(rb, 1)
            if (first != null) {
                var start: xl.a_2 = first
                var size = 1
                var readSize = 1
                var release = true
                try {
                    do {
                        var avail = start.c - start.b
                        if (avail >= size) {
                            val charRem = max - copied
                            // Once max characters have been copied, size becomes 0, and the
                            // do-while stops after the chunk handling below.
                            if (charRem == 0) {
                                size = 0
                            } else {
                                val nioBuffer = a.a_2.F(start.g as ByteBuffer, start.b, avail)

                                buffer.clear()
                                if (charRem < 8192) {
                                    buffer.limit(charRem)
                                }

                                // endOfInput is false, so the decoder may keep an incomplete
                                // trailing byte sequence until the next chunk or the final flush.
                                val result = decoder.decode(nioBuffer, buffer, false)
                                buffer.flip()

                                copied += buffer.remaining()
                                builder.append(buffer)

                                if (result.isMalformed || result.isUnmappable) {
                                    vl.a_2.d(result)
                                }

                                // An underflow that leaves bytes unread, such as a multi-byte
                                // character split across chunks, raises readSize by one. That
                                // value becomes the minimum size for the next chunk, and any other
                                // result resets it to 1.
                                readSize = if (result.isUnderflow && nioBuffer.hasRemaining()) {
                                    readSize + 1
                                } else {
                                    1
                                }

                                // The decoder may move the position but not the limit. The
                                // position is then written back with start.c, which records how
                                // many bytes were consumed.
                                if (nioBuffer.limit() != avail) {
                                    throw IllegalStateException("Buffer's limit change is not allowed")
                                }

                                start.c(nioBuffer.position())
                                size = readSize
                            }
                            avail = start.c - start.b
                        }

                        // The finally block calls xl.b_2.a on start only while release is true.
                        // The flag is cleared while the chunk is handed over and set again once
                        // next becomes start.
                        release = false
                        val next = when {
                            avail == 0 -> xl.b_2.e(rb, start)
                            // When fewer than size bytes are left, or start.f_3 - start.e is under
                            // 8, the current chunk goes to xl.b_2.a and a new one is requested
                            // with size. A fully consumed chunk is passed to xl.b_2.e instead.
                            avail < size || start.f_3 - start.e < 8 -> {
                                xl.b_2.a(rb, start)
                                xl.b_2.d(rb, size)
                            }
                            else -> start
                        }

                        // When no further chunk is available, decoding stops and the flush loop
                        // below runs.
                        if (next == null) break
                        start = next
                        release = true
                    } while (size > 0)
                } finally {
                    if (release) xl.b_2.a(rb, start)
                }
            }

            // Flush the decoder.
            while (true) {
                buffer.clear()

                val charRem = max - copied
                if (charRem == 0) {
                    break
                }

                if (charRem < 8192) {
                    buffer.limit(charRem)
                }

                // Decoding the vl.a_2.b input with endOfInput true flushes leftover decoder state.
                // The loop repeats only while the output overflows and the max quota is not yet
                // used up.
                val result = decoder.decode(
                    vl.a_2.b,
                    buffer,
                    true
                )
                buffer.flip()

                copied += buffer.remaining()
                builder.append(buffer)

                if (result.isUnmappable || result.isMalformed) {
                    vl.a_2.d(result)
                }
                if (result.isOverflow) continue
                break
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseStyle(c: jj.c_2, obj: JSONObject): wj.sc_2 {
            // The e value from this call is passed to every field read below.
            val e = net.pubnative.lite.sdk.banner.presenter.a_2.h(c, "env", obj, "json")
            val backgroundColor =
                yi.b_2.m(
                    obj,
                    "background_color",
                    yi.c_2.n,
                    e,
                    yi.h.f
                )
            // A missing corner_radius, item_height or item_width falls back to the matching
            // default in wj.sc_2 (g, h or i_3). Only stroke stays null when absent.
            val cornerRadius = yi.b_2.k(
                obj,
                "corner_radius",
                wj.b7_2.g,
                e,
                c
            ) as wj.b7_2? ?: wj.sc_2.g

            val item_height = yi.b_2.k(
                obj,
                "item_height",
                wj.b7_2.g,
                e,
                c
            ) as wj.b7_2? ?: wj.sc_2.h

            val v = yi.b_2.k(
                obj,
                "item_width",
                wj.b7_2.g,
                e,
                c
            ) as wj.b7_2? ?: wj.sc_2.i_3
            val strokeObj = yi.b_2.k(
                obj,
                "stroke",
                wj.af_2.i_3,
                e,
                c
            ) as wj.af_2?
            return wj.sc_2(
                backgroundColor,
                cornerRadius,
                item_height,
                v,
                strokeObj
            )
        }
    }

    /**
     * The length of the returned array sets the input width in i.
     */
    abstract fun toBitArray(input: String): BooleanArray

    /**
     * The quiet-zone width i uses when the hints contain no MARGIN entry.
     */
    open fun defaultMargin(): Int {
        return 10
    }

    open fun failUntyped(): Any {
        // Every untyped read below ends here. Because this throws, the casts in those reads are
        // never reached unless a subclass overrides this method or the read itself.
        throw `in`.e("${this::class} can't retrieve untyped values")
    }

    override fun i(
        contents: String,
        format: Int,
        hints: EnumMap<*, *>
    ): ha.b_2 {
        // Empty contents are rejected before any size calculation.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        val defaultMargin = defaultMargin()
        val quietZoneSize =
            if (hints.containsKey(ea.a_2.MARGIN)) {
                // The MARGIN hint is read through toString and parseInt, so a non-numeric value
                // throws NumberFormatException.
                Integer.parseInt(hints[ea.a_2.MARGIN].toString())
            } else {
                defaultMargin
            }
        val code = toBitArray(contents)
        val inputWidth = code.size
        // The quiet zone is counted once in fullWidth. The output is at least 200 wide and always
        // 200 high, because max(1, 200) is 200.
        val fullWidth = inputWidth + quietZoneSize
        val outputWidth = max(200, fullWidth)
        val outputHeight = max(1, 200)

        // multiple is the whole-number scale per module, and the leftover space is split evenly as
        // left padding. For 95 bits with margin 10, fullWidth is 105, outputWidth is 200, multiple
        // is 1 and leftPadding is (200 - 95) / 2 = 52.
        val multiple = outputWidth / fullWidth
        var leftPadding = (outputWidth - (inputWidth * multiple)) / 2

        val output: ha.b_2 = ha.b_2(outputWidth, outputHeight)
        var inputX = 0
        var outputX = leftPadding
        while (inputX < inputWidth) {
            if (code[inputX]) {
                // Each set bit calls output.c with its column, width multiple and full height.
                // Clear bits leave their columns unchanged.
                output.c(outputX, 0, multiple, outputHeight)
            }
            inputX++
            outputX += multiple
        }
        return output
    }

    /**
     * The index-based reads ignore the descriptor and the index, and forward to the matching
     * untyped read.
     */
    override fun B(descriptor: SerialDescriptor, index: Int): Double {
        return k()
    }

    override fun d(descriptor: mn.f1_2, index: Int): Short {
        return j()
    }

    override fun e(descriptor: SerialDescriptor, index: Int): Long {
        return g()
    }

    override fun f(descriptor: SerialDescriptor, index: Int): Int {
        return s()
    }

    override fun g(): Long {
        return failUntyped() as Long
    }

    override fun h(descriptor: SerialDescriptor, index: Int): String {
        return p()
    }

    override fun j(): Short {
        return failUntyped() as Short
    }

    override fun k(): Double {
        return failUntyped() as Double
    }

    override fun l(descriptor: mn.f1_2, index: Int): Byte {
        return D()
    }

    override fun m(descriptor: mn.f1_2, index: Int): Float {
        return w()
    }

    override fun o(descriptor: mn.f1_2, index: Int): Char {
        return n()
    }

    override fun D(): Byte {
        return failUntyped() as Byte
    }

    override fun n(): Char {
        return failUntyped() as Char
    }

    override fun s(): Int {
        return failUntyped() as Int
    }

    override fun w(): Float {
        return failUntyped() as Float
    }

    override fun p(): String {
        return failUntyped() as String
    }

    override fun x(): Boolean {
        return failUntyped() as Boolean
    }

    override fun u(deserializer: KSerializer<*>): Any? {
        // Passes this decoder to the deserializer, so nested values are read through the same
        // instance.
        return deserializer.deserialize(this)
    }

    override fun y(descriptor: SerialDescriptor, index: Int): Boolean {
        return x()
    }

    /**
     * Because this returns true, the check in A always passes and A always deserializes unless a
     * subclass overrides z.
     */
    override fun z(): Boolean {
        return true
    }

    override fun A(
        descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>,
        previousValue: Any?
    ): Any? {
        if (deserializer.descriptor.b() || z()) {
            return u(deserializer)
        }
        return null
    }

    override fun C(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<*>,
        previousValue: Any?
    ): Any? {
        return u(deserializer)
    }

    /**
     * v returns this, so an element decoder is the same instance whatever the element's
     * descriptor.
     */
    override fun q(descriptor: mn.f1_2, index: Int): Decoder {
        return v(descriptor.d(index))
    }

    override fun v(descriptor: SerialDescriptor): Decoder {
        return this
    }

    /**
     * Nothing needs finishing, because a returns this instead of creating a separate composite
     * reader.
     */
    override fun b(descriptor: SerialDescriptor) {
    }

    override fun a(descriptor: SerialDescriptor): ln.a_2 {
        return this
    }

    /**
     * Enum reads also go through failUntyped, so subclasses must override r to read enums.
     */
    override fun r(enumDescriptor: SerialDescriptor): Int {
        return failUntyped() as Int
    }
}
